/*
 * Shared base for analytics back ends. trackEvent queues events while initialized is false and
 * otherwise hands them straight to the subclass's logEvent. init stores the application, then
 * calls onPreInit and, if not yet initialized, performInit with a DispatchRunnable built on this
 * handler. trackScreen turns a non-empty screen class into a page_view event through the same
 * trackEvent path.
 */
package app.tracking;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.clean.ui.StringFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.Logger2;

import app.task2.DispatchRunnable;

public abstract class BaseTrackHandler implements TrackHandler {
    public Application application;

    /**
     * Read without locking on the fast path and checked again inside synchronized(this), so each
     * trackEvent call either queues its event or logs it, never both.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Holds QueuedEvent objects in arrival order, at most 100 of them, and is changed only under
     * this object's monitor.
     */
    public final ArrayList pendingEvents = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public abstract void onPreInit();

    public abstract void performInit(final DispatchRunnable finalWork);

    public abstract void logEvent(String eventName, Map<String, Object> params);

    public static final Logger2 LOG = new Logger2("BaseTrackHandler");

    public static final class QueuedEvent {
        public final String eventName;
        public final Map<String, Object> params;

        public QueuedEvent(String eventName, HashMap params) {
            this.eventName = eventName;
            this.params = params;
        }
    }

    @Override
    public final void trackEvent(String eventName, HashMap params) {
        if (!initialized.get()) {
            synchronized (this) {
                if (!initialized.get()) {
                    QueuedEvent queuedEvent = new QueuedEvent(eventName, params);
                    // At the cap the oldest event is removed first: with 100 queued, a 101st call
                    // drops index 0 and appends, so the size stays 100.
                    if (pendingEvents.size() >= 100) {
                        pendingEvents.remove(0);
                    }
                    pendingEvents.add(queuedEvent);
                    return;
                }
            }
        }
        // Runs on the caller's thread once initialized is true.
        logEvent(eventName, params);
    }

    @Override
    public final void onResume() {
        // Re-runs only the pre-init hook, not performInit; both shown subclasses leave that hook
        // empty.
        onPreInit();
    }

    @Override
    public final void trackScreen(String screenClass) {
        if (TextUtils.isEmpty(screenClass)) return;
        HashMap params = StringFormatter.mapOf("view_name", screenClass);
        String simpleName = null;
        if (!TextUtils.isEmpty(simpleName)) {
            params.put("view_simple_name", simpleName);
        }
        trackEvent("page_view", params);
    }

    @Override
    final public void init(Application application) {
        // Stored before performInit because both subclasses read application during it:
        // FirebaseTrackHandler for DeviceIdStore, and AdjustTrackHandler for Firebase and
        // lifecycle registration.
        this.application = application;

        onPreInit();

        LOG.debug("No delay init, performInit right now");
        if (!initialized.get()) {
            performInit(new DispatchRunnable(this, 17));
        }
    }
}
