/*
 * The recent-apps presenter exposes two independent pages. Each page has a LiveData holding its
 * duration choice, a setter that changes it, and LiveData lists that the page observes for its
 * rows and, on the screen-time page, its chart.
 */
package app.renlalin.model;

import androidx.lifecycle.LiveData;

import app.signature.PackageKey;
import app.signature.SignatureKey;
import app.signature.TimeRange;
import presenter.BasePresenter;

import java.util.List;

/**
 * The recent-apps presenter as its two pages read it. The launches page has the primary duration
 * and the launch counts per app; the screen-time page has the secondary duration, the time per app
 * and the usage periods its chart draws. Durations are the choices of ItemFilter.
 */
public interface MainPresenterContract extends BasePresenter {
    /**
     * The duration choice of the launches page.
     */
    LiveData<Integer> getTotalDays();

    /**
     * Sets the launches page's duration, one of ItemFilter's choices, which getTotalDays then
     * reports.
     */
    void setPrimaryDuration(int duration);

    /**
     * The apps with their launch counts in the primary duration.
     */
    LiveData<List<SignatureKey>> getTotals();

    void loadData();

    /**
     * The duration choice of the screen-time page.
     */
    LiveData<Integer> getStatDuration();

    /**
     * Sets the screen-time page's duration, one of ItemFilter's choices, which getStatDuration
     * then reports.
     */
    void setSecondaryDuration(int duration);

    /**
     * The apps with their time in the foreground in the secondary duration.
     */
    LiveData<List<PackageKey>> getLaunchStats();

    /**
     * The foreground periods in the secondary duration, for the chart.
     */
    LiveData<List<TimeRange>> getChartData();

    void refresh();
}
