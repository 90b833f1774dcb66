// Stands in for Firebase Performance's transport manager set-up (firebase-perf, not served): the
// state it fills in when it starts, public as the app's compiled code sets it. Nothing is sent.
package app.bundle;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import appstate.AppStateMonitor;
import cache.EventTransport;
import cache.RateLimiter;
import config.ConfigProvider;
import perf.ApplicationInfo;

public final class AdCacheManager {
    public static final AdCacheManager instance = new AdCacheManager();
    public static final String logTag = "FirebasePerformance";

    public App app;
    public Context appContext;
    public String packageName;
    public ConfigProvider configProvider;
    public RateLimiter rateLimiter;
    /** Whether the app is in the foreground; the rate limiters follow it. */
    public boolean cpuProgressBar;
    public AppStateMonitor appStateMonitor;
    /** Gives the transport the events go out through; there is none here. */
    public Object transportFactoryProvider;
    public EventTransport eventTransport;
    public ApplicationInfo.Builder appInfoBuilder;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /** Events logged before the set-up finished. */
    public final ConcurrentLinkedQueue<Object> pendingEvents = new ConcurrentLinkedQueue<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Logs a metric built by the builder for the given app state; it joins the pending events. */
    public void requestLicense(Object metricBuilder, Object appState) {
        pendingEvents.add(metricBuilder);
    }

    /** The app the manager serves. */
    public static final class App {
        public final Context applicationContext;
        public final Options options;

        public App(Context context, String applicationId) {
            this.applicationContext = context.getApplicationContext();
            this.options = new Options(applicationId);
        }

        /** Throws once the app has been deleted; it never is here. */
        public void ensureAlive() {
        }
    }

    public static final class Options {
        public final String applicationId;

        public Options(String applicationId) {
            this.applicationId = applicationId;
        }
    }
}
