/*
 * Routes every call to the handlers in its lists: events and screens go to eventHandlers, and user
 * properties go to propertyHandlers. A handler not yet added receives nothing. The lists are
 * copy-on-write, so handlers can be added while another thread is sending without breaking the
 * loop. The four event methods differ only in name, and all go through sendEvent.
 */
package analytics;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.core.Logger2;
import app.tracking.TrackHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one analytics facade: events, screens and user properties go to every registered
 * TrackHandler (Firebase, Adjust). Start-up registers the handlers and sets context.
 */
public final class Analytics {
    public static final Logger2 logger = new Logger2("Analytics");
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile Analytics instance;

    public Application context;
    public boolean initialized;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Handlers that were initialised; each gets onResume when the launcher starts loading. */
    public final CopyOnWriteArrayList<TrackHandler> trackers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<TrackHandler> eventHandlers = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<TrackHandler> propertyHandlers = new CopyOnWriteArrayList<>();

    public static Analytics getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics();
                }
            }
        }
        return instance;
    }

    /**
     * A null map sends the event without parameters.
     */
    public void sendEvent(String eventName, HashMap params) {
        // Handlers are called in the order they were added, on the caller's thread. A handler that
        // throws stops the rest.
        for (TrackHandler handler : eventHandlers) {
            handler.trackEvent(eventName, params);
        }
    }

    public void logEvent(String eventName, HashMap params) {
        sendEvent(eventName, params);
    }

    public void trackEvent(String eventName, HashMap params) {
        sendEvent(eventName, params);
    }

    public void track(String eventName, HashMap params) {
        sendEvent(eventName, params);
    }

    public void logScreen(String screenName) {
        for (TrackHandler handler : eventHandlers) {
            handler.trackScreen(screenName);
        }
    }

    /**
     * Each element of the list is a Pair of property name and value.
     */
    public static void sendUserProperties(ArrayList properties) {
        // Static, so it works through the singleton. The same list object reaches every handler.
        for (TrackHandler handler : getInstance().propertyHandlers) {
            handler.setUserProperties(properties);
        }
    }

    /**
     * Event parameters: a map from parameter name to value.
     */
    public static final class EventParams extends HashMap<String, Object> {

        /** The one parameter "value". */
        public static EventParams withValue(Object value) {
            EventParams params = new EventParams();
            params.put("value", value);
            return params;
        }

        /** Names and values in turn: of("result", "failure", "reason", "timeout"). */
        public static EventParams of(Object... namesAndValues) {
            EventParams params = new EventParams();
            // An odd trailing name is dropped: of("a", 1, "b") yields only a=1. Names pass through
            // String.valueOf, so a null name becomes "null", and a repeated name keeps its last
            // value.
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                params.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
            }
            return params;
        }
    }
}
