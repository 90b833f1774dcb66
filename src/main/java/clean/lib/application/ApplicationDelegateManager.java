/*
 * Builds the app's shared state once per process. The constructor stores the application context
 * and the whitelist, reads AppConfig from the package manager and registers a LicenseListener that
 * points back at this manager. The lifecycle callback list starts empty and is filled lazily by
 * ensureCallbacksLoaded, which is synchronized and fills it at most once. Other code reaches the
 * manager through the static instance field, which the constructor leaves unset.
 */
package clean.lib.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.Logger2;
import app.delegate.DelegateConfig;
import app.lifecycle.AdsManager;
import app.lifecycle.AppLifecycleCallbacks;
import app.lifecycle.AppStartupInitializer;
import app.lifecycle.InstallInitializer;
import app.license.ListenerHolder;

import fileexplorer.activity.MainActivity;

import java.util.ArrayList;

/**
 * Process-wide holder of what the application hands to its libraries: the application context,
 * the app's own facts (config), the event-bus whitelist and the lifecycle callbacks that the
 * startup and remote config walk. Created once in MainApplication.attachBaseContext.
 */
public final class ApplicationDelegateManager {
    /**
     * Also used by AppConfig to log a missing own package.
     */
    public static Logger2 LOG = new Logger2("ApplicationDelegateManager");

    /**
     * Holding a Context statically passes here because the stored context is the Application,
     * which lives as long as the process. Volatile makes a published instance visible to every
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile ApplicationDelegateManager instance;

    public final Context context;
    public final DelegateConfig whitelist;
    public final AppConfig config;
    /**
     * Filled by ensureCallbacksLoaded; empty until then.
     */
    public final ArrayList<AppLifecycleCallbacks> callbacks = new ArrayList<>();

    /**
     * The listener is registered last, so every final field is already assigned by the time this
     * object escapes into ListenerHolder.
     */
    public ApplicationDelegateManager(Application application, DelegateConfig whitelist) {
        this.context = application;
        this.whitelist = whitelist;
        // The package manager is queried here, on the thread that builds the manager.
        this.config = new AppConfig(application);
        // The licence client reads the "main" preferences through this listener.
        ListenerHolder.listener = new LicenseListener(this);
    }

    /**
     * Creates the callbacks on the first call only, so a second startup walk does not create a
     * second set. Tracking comes first, then install bookkeeping, then ads.
     */
    public synchronized void ensureCallbacksLoaded() {
        // The lock keeps two concurrent first calls from both seeing an empty list and adding two
        // sets.
        if (!callbacks.isEmpty()) {
            return;
        }
        callbacks.add(new AppStartupInitializer());
        callbacks.add(new InstallInitializer());
        // AdsManager is the only callback that is given the context, which is the application
        // context stored above.
        callbacks.add(new AdsManager(context));
    }

    /**
     * Facts about the app itself, read once from the package manager.
     */
    public static final class AppConfig {
        public final Class<?> mainActivityClass = MainActivity.class;
        public final String packageName;
        public final String appName;
        /**
         * Token of the install-attribution service; this build carries none.
         */
        public final String appToken = "";
        public final boolean debuggable;
        /**
         * Time the installed package was last written, in epoch milliseconds.
         */
        public final long buildTime;

        public AppConfig(Context context) {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            PackageManager packageManager = context.getPackageManager();
            packageName = context.getPackageName();
            appName = applicationInfo.loadLabel(packageManager).toString();
            // True only when the flag bit is set in the application's flags.
            debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // This stays 0 if the package manager cannot find this app's own package, so buildTime
            // is then 0 instead of an exception.
            long lastUpdateTime = 0L;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                lastUpdateTime = packageInfo.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                LOG.error("Own package not found", e);
            }
            // Copied from a local so the final field is assigned exactly once, whichever path the
            // try takes.
            buildTime = lastUpdateTime;
        }
    }

    /**
     * Registered in ListenerHolder, so the licence code reaches the manager and its context.
     */
    public static final class LicenseListener implements ListenerHolder.HolderListener {
        /**
         * Gives whoever holds the listener a route back to the manager.
         */
        public final ApplicationDelegateManager manager;

        public LicenseListener(ApplicationDelegateManager manager) {
            this.manager = manager;
        }
    }
}
