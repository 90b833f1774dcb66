/*
 * Answers AppInstallMonitor's install, removal and update callbacks by returning false in every
 * case. Only removal does anything further: it posts a new BackupMarker on the default EventBus.
 */
package app.clean.storage;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import app.task.AppInstallMonitor;

public final class FallbackHandler implements AppInstallMonitor.PermissionCallback {
    @Override
    public final boolean onAppInstalled(Context context, String packageName, boolean fromWidget) {
        return false;
    }

    @Override
    public final boolean onAppRemoved(Context context, String packageName, boolean fromWidget) {
        EventBus.getDefault().post(new BackupPathProvider.BackupMarker());
        return false;
    }

    @Override
    public final boolean onAppUpdated(Context context, String packageName, boolean fromWidget) {
        return false;
    }
}
