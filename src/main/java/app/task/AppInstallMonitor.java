/*
 * Passes the system's package install, removal and replace broadcasts on to every registered
 * callback. There is one process-wide instance, got from getInstance. Callbacks are added to its
 * public list, and nothing arrives until register has been called with some context. Each
 * broadcast is read once for the package name and the replacing flag. Both are then given to each
 * callback in list order, through the method that matches the broadcast's action.
 */
package app.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the callbacks told when an app is installed, removed or updated. Every callback hears
 * every event; a callback returns true when it handled the event. Once registered, its receiver
 * hands the system's package broadcasts to the callbacks.
 */
public final class AppInstallMonitor {
    public static volatile AppInstallMonitor instance;

    /**
     * Double-checked creation: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock makes sure only one is built when threads race.
     */
    public static AppInstallMonitor getInstance() {
        if (instance == null) {
            synchronized (AppInstallMonitor.class) {
                if (instance == null) {
                    instance = new AppInstallMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Copy-on-write, so a callback may be added or removed while onReceive is looping; the loop
     * sees the list as it was when the loop began.
     */
    public final CopyOnWriteArrayList<PermissionCallback> callbacks = new CopyOnWriteArrayList<>();

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // A broadcast without a package URI or an action has nothing to pass on, so it is
            // dropped before any callback sees it.
            if (data == null || intent.getAction() == null) {
                return;
            }
            // For a package: URI the scheme-specific part is the bare package name, so
            // package:com.example.app gives com.example.app.
            String packageName = data.getSchemeSpecificPart();
            // An update arrives as a removal and an addition flagged as replacing, then as a
            // replacement.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            for (PermissionCallback callback : callbacks) {
                // The action is read again for every callback; an action other than the three
                // filtered ones falls to default and calls nothing.
                switch (intent.getAction()) {
                    case Intent.ACTION_PACKAGE_ADDED:
                        callback.onAppInstalled(context, packageName, replacing);
                        break;
                    case Intent.ACTION_PACKAGE_REMOVED:
                        callback.onAppRemoved(context, packageName, replacing);
                        break;
                    case Intent.ACTION_PACKAGE_REPLACED:
                        callback.onAppUpdated(context, packageName, replacing);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Starts listening for package installs, removals and updates.
     */
    public final void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and a filter with actions but no data
        // scheme would not match them.
        filter.addDataScheme("package");
        // Registered on the application context, so the receiver does not depend on the lifetime
        // of the context passed in.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public interface PermissionCallback {
        boolean onAppInstalled(Context context, String packageName, boolean replacing);

        boolean onAppRemoved(Context context, String packageName, boolean replacing);

        boolean onAppUpdated(Context context, String packageName, boolean replacing);
    }
}
