/*
 * Holds the LiveData values a recent-apps screen observes and starts background usage queries that
 * fill them. attachView must run first, because it builds the ItemFilter that loadData and refresh
 * pass to their worker threads. loadData turns the selectedIndex value into a start/end pair and
 * lets an AppUsageCollector post its list into recentAppsLive. refresh does the same from
 * spanCount, through a UsageStatsTask and an AppsLoadedCallback bound to this presenter. Each
 * getter returns the live object itself, so every caller observes the same instance.
 */
package clean.lib.recentapp.ui.presenter;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.signature.PackageKey;
import app.signature.SignatureKey;
import app.signature.TimeRange;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import mvp.BaseView;

import mvp.BasePresenter2;

import recentappcallback.AppsLoadedCallback;

import app.renlalin.model.MainPresenterContract;

import app.usage.stats.ItemFilter;
import app.usage.stats.AppUsageCollector;
import app.usage.stats.UsageStatsTask;

public class RecentAppMainPresenter extends BasePresenter2 implements MainPresenterContract {

    /**
     * Null until attachView runs, so loadData or refresh called earlier hands null to the worker.
     */
    public ItemFilter loader;
    public final MutableLiveData<List<TimeRange>> filesLive = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<SignatureKey>> recentAppsLive = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<PackageKey>> appsLive = new MutableLiveData<>(Collections.emptyList());
    /**
     * spanCount and selectedIndex both start at 2, so a query made before any setter call computes
     * its range from 2.
     */
    public final MutableLiveData<Integer> spanCount = new MutableLiveData<>(2);
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(2);

    @Override
    public final MutableLiveData<Integer> getTotalDays() {
        return selectedIndex;
    }

    @Override
    public final void setPrimaryDuration(int selectedIndex) {
        // postValue delivers the value on the main thread later, so a loadData call right after
        // this may still read the previous index.
        this.selectedIndex.postValue(selectedIndex);
    }

    @Override
    public final void loadData() {
        Pair<Long, Long> timeRange = ItemFilter.calculateRange(selectedIndex.getValue());
        long startTime = timeRange.first;
        long endTime = timeRange.second;
        // postValue is used rather than setValue because the consumer is called from the
        // collector's worker thread.
        Consumer<List<SignatureKey>> consumer = recentAppsLive::postValue;
        // The query runs on its own thread and hands the list to the consumer
        new Thread(new AppUsageCollector(loader, consumer, 0, startTime, endTime)).start();
    }

    @Override
    public final void refresh() {
        Pair<Long, Long> timeRange = ItemFilter.calculateRange(spanCount.getValue());
        long startTime = timeRange.first;
        long endTime = timeRange.second;
        AppsLoadedCallback callback = new AppsLoadedCallback(this, startTime, endTime);
        new Thread(new UsageStatsTask(loader, callback, 0, endTime, startTime)).start();
    }

    @Override
    public final void setSecondaryDuration(int newSpanCount) {
        spanCount.postValue(newSpanCount);
    }

    @Override
    public final MutableLiveData<Integer> getStatDuration() {
        return spanCount;
    }

    @Override
    public final MutableLiveData<List<SignatureKey>> getTotals() {
        return recentAppsLive;
    }

    @Override
    public final MutableLiveData<List<TimeRange>> getChartData() {
        return filesLive;
    }

    @Override
    public final MutableLiveData<List<PackageKey>> getLaunchStats() {
        return appsLive;
    }

    @Override
    public final void attachView(BaseView view) {
        // The attached view gives the context the usage queries run with.
        BaseView mainView = (BaseView) view;

        loader = new ItemFilter(mainView.getContext());
    }
}
