/*
 * Fills two live values of the recent-app presenter from one load. The foreground ranges go
 * straight to filesLive. A usage-stats query over this callback's fixed startTime to endTime
 * window builds the per-app list for appsLive. Both are posted rather than set because accept runs
 * on the loading thread.
 */
package recentappcallback;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.signature.PackageKey;
import app.signature.TimeRange;
import app.util.DeviceUtils;
import clean.lib.recentapp.ui.presenter.RecentAppMainPresenter;

/**
 * Receives the foreground periods of the screen-time range on the loading thread: they become the
 * chart data, and the time in the foreground per app over the same range becomes the app list.
 */
public final class AppsLoadedCallback implements Consumer<List<TimeRange>> {
    public final RecentAppMainPresenter presenter;
    public final long startTime;
    public final long endTime;

    public AppsLoadedCallback(RecentAppMainPresenter presenter, long startTime, long endTime) {
        this.presenter = presenter;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void accept(List<TimeRange> ranges) {
        // Posted first, so the chart can update while the per-app query below is still running.
        presenter.filesLive.postValue(ranges);
        List<PackageKey> apps = new ArrayList<>();
        Context context = presenter.loader.context;
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Without the usage stats service the empty list is still posted, so the app list always
        // receives a value.
        if (usm != null) {
            // The keys are package names. The list keeps the map's iteration order and is not
            // sorted here.
            Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(startTime, endTime);
            for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
                long time = entry.getValue().getTotalTimeInForeground();
                // Apps that were not in the foreground in the range are not listed.
                if (time > 0 && !presenter.loader.isExcluded(entry.getKey())) {
                    // Example: a package with 120000 ms in the foreground becomes PackageKey(its
                    // label, the package name, 120000).
                    apps.add(new PackageKey(DeviceUtils.getAppLabel(context, entry.getKey()), entry.getKey(), time));
                }
            }
        }
        presenter.appsLive.postValue(apps);
    }
}
