/*
 * Reacts to app-op changes for the toolbar service. Every change is logged, and when the
 * notification-posting op changes while notifications are enabled, the service rebuilds its
 * notification.
 */
package toolbar.notification;

import android.app.AppOpsManager;

import clean.lib.toolbar.service.ToolbarService;

import java.util.Objects;

public final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {

    public final ToolbarService service;

    public AppOpsChangeListener(ToolbarService service) {
        this.service = service;
    }

    @Override
    public final void onOpChanged(String op, String packageName) {
        ToolbarService toolbarService = service;
        ToolbarService.logger.debug("==> onOpChanged, op: " + op + ", packageName: " + packageName);
        // Other ops, or this op while notifications are still disabled, only produce the log line.
        if (Objects.equals(op, "android:post_notification")
                && toolbarService.getNotificationManager().areNotificationsEnabled()) {
            toolbarService.refreshNotification();
        }
    }
}
