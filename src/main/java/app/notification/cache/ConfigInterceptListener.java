package app.notification.cache;

import android.content.Context;

import app.task.AppInstallMonitor;

/**
 * Keeps the config table in step with installs and removals. Every callback returns false, and
 * package changes leave the config untouched.
 */
public final class ConfigInterceptListener implements AppInstallMonitor.PermissionCallback {
    public ConfigInterceptListener() {
    }

    @Override
    public final boolean onPackageAdded(Context context, String packageName, boolean flag) {
        TelsaRaManager.getInstance(context).addConfig(packageName);
        return false;
    }

    @Override
    public final boolean onPackageRemoved(Context context, String packageName, boolean flag) {
        TelsaRaManager.getInstance(context).deleteConfig(packageName);
        return false;
    }

    @Override
    public final boolean onPackageChanged(Context context, String packageName, boolean flag) {
        return false;
    }
}
