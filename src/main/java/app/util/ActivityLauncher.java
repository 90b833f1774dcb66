/*
 * A process-wide helper, got from getInstance, that starts services on the application context and
 * reports whether they started. startService chooses a plain or a foreground start from the
 * caller's flags and the platform version. It calls the callback synchronously with the result. A
 * foreground start goes through startForeground, which tags the intent with a fresh token and
 * records an entry under that token in pendingCallbacks before the start, so the entry is already
 * there when the service hands the token back.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.core.Logger2;

import java.util.HashMap;
import java.util.UUID;

/**
 * Starts the app's services. A foreground start (Android 8 and later) puts a start token in the
 * "fgs:start_token" extra; the service hands the token back through pendingCallbacks once it runs
 * in the foreground.
 */
public final class ActivityLauncher {
    public static final Logger2 LOG = new Logger2("ActivityLauncher");
    public static volatile ActivityLauncher instance;

    public final Context context;
    /**
     * Guarded by synchronizing on the map itself, wherever startForeground adds or removes a
     * token.
     */
    public final HashMap<String, Request.Callback> pendingCallbacks = new HashMap<>();
    /**
     * The service that shows the app's persistent notification while it is on (the notification
     * toolbar), or null.
     */
    public Class<?> serviceClass;

    public interface StartServiceCallback {
        void onStartServiceComplete(boolean success);
    }

    public interface ToggleListener extends StartServiceCallback {
    }

    public interface Listener extends StartServiceCallback {
    }

    public interface LaunchCallback extends StartServiceCallback {
    }

    public interface Callback {
        void onLaunchResult(boolean ok);
    }

    public interface StateListener {
        void onStateChanged(boolean installed);
    }

    public static final class Request {
        public interface Callback {
            void onStarted();
        }
    }

    private ActivityLauncher(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static ActivityLauncher getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityLauncher.class) {
                if (instance == null) {
                    instance = new ActivityLauncher(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the service, as a foreground service when asked. When a plain start is refused
     * because the app is in the background, foregroundFallback retries it as a foreground start.
     * The callback, if any, gets whether the service was started.
     */
    public final void startService(Intent intent, boolean foreground, boolean foregroundFallback, StartServiceCallback callback) {
        boolean started;
        // Below Android 8 there is no foreground start, so a foreground request takes the plain
        // branch.
        if (foreground && Build.VERSION.SDK_INT >= 26) {
            started = startForeground(intent);
        } else {
            started = doStart(context, intent);
            // Worked example: on Android 8 or later, with foreground false and fallback true, a
            // start from the background makes doStart return false. The same intent is then tried
            // as a foreground start.
            if (!started && foregroundFallback && Build.VERSION.SDK_INT >= 26) {
                started = startForeground(intent);
            }
        }
        LOG.debug("startService " + intent.getComponent() + ", foreground: " + foreground + ", started: " + started);
        if (callback != null) {
            callback.onStartServiceComplete(started);
        }
    }

    private boolean startForeground(Intent intent) {
        // A random UUID for each attempt, so two starts of the same service get different tokens.
        final String token = UUID.randomUUID().toString();
        intent.putExtra("fgs:start_token", token);
        synchronized (pendingCallbacks) {
            pendingCallbacks.put(token, () -> LOG.debug("Service is in the foreground, token: " + token));
        }
        try {
            // A non-null component name means the system found the service and accepted the start.
            return context.startForegroundService(intent) != null;
        } catch (Exception e) {
            LOG.error("Fail to start foreground service", e);
            synchronized (pendingCallbacks) {
                // The start did not happen, so its token is taken out of the map and nothing stays
                // registered under it.
                pendingCallbacks.remove(token);
            }
            return false;
        }
    }

    /**
     * A plain start; false when the service is not found or the start is not allowed now.
     */
    public static boolean doStart(Context context, Intent intent) {
        try {
            // startService returns null when no service matches. Exceptions the platform throws,
            // for example when a background app may not start services, are turned into false.
            ComponentName name = context.startService(intent);
            return name != null;
        } catch (Exception e) {
            LOG.error("Fail to start service", e);
            return false;
        }
    }
}
