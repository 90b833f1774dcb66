package clean.lib.recentapp.ui.presenter;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import recentappmodel.AppItem;
import recentappmodel.AppUsageItem;
import recentappmodel.FileItem;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import mvp.BaseView;

import mvp.BasePresenter2;

import recentappcallback.AppsLoadedCallback;

import recentappcontract.MainPresenterContract;
import recentappcontract.MainView;

import app.usage.stats.ItemFilter;
import recentappdata.RecentAppsTask;
import app.usage.stats.UsageStatsTask;

/**
 * Holds the live lists and range selections for the recent-apps screen. The loads run on new
 * threads and publish their results through the live data.
 */
public class RecentAppMainPresenter extends BasePresenter2 implements MainPresenterContract {

    /**
     * Null until attachView runs, so attachView must come before either load.
     */
    public ItemFilter loader;
    public final MutableLiveData<List<FileItem>> filesLive = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<AppUsageItem>> recentAppsLive = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<AppItem>> appsLive = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<Integer> spanCount = new MutableLiveData<>(2);
    /**
     * Starts at 2, like spanCount. Each value is passed to ItemFilter.calculateRange to pick a
     * time range.
     */
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>(2);

    @Override
    public final MutableLiveData<Integer> getSelectedIndexLiveData() {
        return selectedIndex;
    }

    @Override
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex.zBFoikda(selectedIndex);
    }

    @Override
    public final void loadRecentApps() {
        // Unboxing here throws if the value was ever set to null.
        Pair<Long, Long> timeRange = ItemFilter.calculateRange(selectedIndex.getValue());
        long startTime = timeRange.first;
        long endTime = timeRange.second;
        Consumer<List<AppUsageItem>> consumer = recentAppsLive::zBFoikda;
        // The query runs on its own thread and hands the list to the consumer
        new Thread(new RecentAppsTask(loader, consumer, 0, startTime, endTime)).start();
    }

    @Override
    public final void loadAppsInRange() {
        // This range comes from spanCount, not selectedIndex.
        Pair<Long, Long> timeRange = ItemFilter.calculateRange(spanCount.getValue());
        long startTime = timeRange.first;
        long endTime = timeRange.second;
        AppsLoadedCallback callback = new AppsLoadedCallback(this, startTime, endTime);
        new Thread(new UsageStatsTask(loader, callback, 0, endTime, startTime)).start();
    }

    @Override
    public final void setSpanCount(int newSpanCount) {
        spanCount.zBFoikda(newSpanCount);
    }

    @Override
    public final MutableLiveData<Integer> getSpanCountLiveData() {
        return spanCount;
    }

    @Override
    public final MutableLiveData<List<AppUsageItem>> getRecentAppsLiveData() {
        return recentAppsLive;
    }

    @Override
    public final MutableLiveData<List<FileItem>> getFilesLiveData() {
        return filesLive;
    }

    @Override
    public final MutableLiveData<List<AppItem>> getAppsLiveData() {
        return appsLive;
    }

    @Override
    public final void attachView(BaseView view) {
        // Throws ClassCastException if the view is not a MainView.
        MainView mainView = (MainView) view;

        loader = new ItemFilter(mainView.getContext());
    }
}
