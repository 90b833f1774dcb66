/*
 * Keeps the notification_clean_config table in step with installs and removals: an installed
 * package gets a config row through TelsaRaManager.addConfig, a removed one loses its row, and
 * updates change nothing. Every callback returns false.
 */
package app.notification.cache;

import android.content.Context;

import app.task.AppInstallMonitor;

public final class ConfigInterceptListener implements AppInstallMonitor.PermissionCallback {
    public ConfigInterceptListener() {
    }

    @Override
    public final boolean onAppInstalled(Context context, String packageName, boolean flag) {
        TelsaRaManager.getInstance(context).addConfig(packageName);
        return false;
    }

    @Override
    public final boolean onAppRemoved(Context context, String packageName, boolean flag) {
        TelsaRaManager.getInstance(context).deleteConfig(packageName);
        return false;
    }

    @Override
    public final boolean onAppUpdated(Context context, String packageName, boolean flag) {
        return false;
    }
}
