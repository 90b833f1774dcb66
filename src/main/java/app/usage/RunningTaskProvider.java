/*
 * Top-task provider that reads the single most recent running task from ActivityManager. It
 * reports that task's top activity package and base activity package, with no class name.
 */
package app.usage;

import android.app.ActivityManager;

import java.util.List;

public final class RunningTaskProvider implements AppUsageMonitor.TopTaskProvider {
    public final AppUsageMonitor monitor;

    public RunningTaskProvider(AppUsageMonitor appUsageMonitor) {
        this.monitor = appUsageMonitor;
    }

    @Override
    public final SettingsRecord getTopTask() {
        List runningTasks = this.monitor.activityManager.getRunningTasks(1);
        // A null or empty task list yields null, the same result the other providers give when
        // nothing is found.
        if (runningTasks == null || runningTasks.size() <= 0) {
            return null;
        }
        ActivityManager.RunningTaskInfo runningTaskInfo = (ActivityManager.RunningTaskInfo) runningTasks.get(0);
        return new SettingsRecord(runningTaskInfo.topActivity.getPackageName(), runningTaskInfo.baseActivity.getPackageName(), null);
    }
}
