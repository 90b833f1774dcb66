package app.task;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the callbacks told when an app is installed, removed or updated. Every callback hears
 * every event; a callback returns true when it handled the event.
 */
public final class AppInstallMonitor {
    public final CopyOnWriteArrayList<PermissionCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface PermissionCallback {
        boolean onAppInstalled(Context context, String packageName, boolean replacing);

        boolean onAppRemoved(Context context, String packageName, boolean replacing);

        boolean onAppUpdated(Context context, String packageName, boolean replacing);
    }
}
