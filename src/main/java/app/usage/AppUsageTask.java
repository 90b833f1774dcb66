/*
 * One polling step scheduled by AppUsageMonitor: it reads the current top task and offers a
 * changed package to the listener.
 */
package app.usage;

import android.text.TextUtils;

import app.lock.core.AppLockManager;

public final class AppUsageTask implements Runnable {
    public final AppUsageMonitor monitor;

    public AppUsageTask(AppUsageMonitor appUsageMonitor) {
        this.monitor = appUsageMonitor;
    }

    @Override
    public final void run() {
        // Locks on the monitor so that steps from one monitor never overlap other code that holds
        // the same lock.
        synchronized (this.monitor) {
            SettingsRecord topTask = this.monitor.getTopTask();
            if (topTask == null) {
                AppUsageMonitor.logger.debug("taskInfo is null");
                return;
            }
            String str = (String) topTask.dispatcher;
            if (TextUtils.isEmpty(str)) {
                AppUsageMonitor.logger.debug("packageName from TaskInfo is empty");
                return;
            }
            AppUsageMonitor.logger.debug("packageName: " + str);
            // lastPackageName advances only when the listener accepts the record. A rejected
            // package is offered again on the next 200 ms tick, and with no listener nothing is
            // remembered.
            if (!str.equals(this.monitor.lastPackageName) && (this.monitor.listener != null && ((AppLockManager) this.monitor.listener).handleTopPackage(topTask))) {
                this.monitor.lastPackageName = str;
            }
        }
    }
}
