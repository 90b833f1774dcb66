/*
 * Keeps one process-wide cast session, reached through INSTANCE, and a single-thread executor on
 * which renderer work runs in the order it was handed over. The device list, current device and
 * state are plain fields with no locking of their own. Because of that, later changes such as
 * forgetting the current device are queued on the executor to keep them in order with the tasks.
 * Static helpers convert between milliseconds and AVTransport's H:MM:SS text.
 */
package app.dlna;

import app.core.Logger2;

import avtransport.DlnaUtils;

import dlna.control.ControlPoint;
import dlna.control.DiscoveryThread;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import registry.DeviceRegistry;

/**
 * The cast session shared by the video player: the renderers found so far, the one playing, its
 * last known transport state and the listeners the AVTransport tasks report to. Tasks run one at a
 * time on a background thread, in the order they were given.
 */
public final class EventSource {
    public static final Logger2 LOG = new Logger2(EventSource.class.getSimpleName());
    public static final EventSource INSTANCE = new EventSource();
    /**
     * One thread, so each task sees every effect of the tasks handed in before it.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public final ArrayList devices = new ArrayList();
    public final DlnaUtils dlnaUtils = new DlnaUtils();
    public DeviceHolder currentDevice;
    public DeviceState currentState = DeviceState.NO_MEDIA_PRESENT;
    public long transitionStartTime;
    public DeviceRegistry deviceRegistry;
    public DiscoveryThread discoveryThread;

    public EventListener2 castFileListener;
    public EventListener2 castUrlListener;
    public EventListener2 seekListener;
    public ResultCallback<Long> durationCallback;
    public ResultCallback<Long> positionCallback;

    public static EventSource getInstance() {
        return INSTANCE;
    }

    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * Readies the renderer control for a call and tells the listener whether a renderer is chosen
     * to take it; the control point needs no start-up of its own here.
     */
    public final void initialize(android.content.Context context, EventListener2 listener) {
        // Reports true only when a renderer is already chosen; nothing is started or waited for.
        listener.onComplete(currentDevice != null);
    }

    /**
     * Stops a running discovery and forgets the renderers it found, here and in the control point,
     * so the next search reports them again. The renderer calls already handed to the session (the
     * player's stop on the TV) read the current device when they run: it is forgotten after them,
     * in queue order, and reset does not wait for a TV that stops answering.
     */
    public final void reset() {
        DiscoveryThread thread = discoveryThread;
        if (thread != null) {
            thread.scanning = false;
            thread.interrupt();
            discoveryThread = null;
        }
        devices.clear();
        // The control point's list is cleared while holding its monitor, so code that locks the
        // same object never sees it half cleared.
        synchronized (ControlPoint.INSTANCE) {
            ControlPoint.INSTANCE.devices.clear();
        }
        // Captured now and compared on the executor, so the device is dropped only after the tasks
        // already queued have run with it.
        DeviceHolder device = currentDevice;
        EXECUTOR.execute(() -> {
            // A device a later player chose in the meantime stays.
            if (currentDevice == device) {
                currentDevice = null;
            }
        });
    }

    /**
     * Milliseconds as the H:MM:SS that AVTransport takes, e.g. 3723000 gives "1:02:03".
     */
    public static String formatTime(long millis) {
        // Integer division drops the milliseconds, e.g. 1999 gives 0:00:01, and hours are not
        // wrapped, so 90 hours gives 90:00:00.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * An AVTransport time such as "0:01:30" or "00:01:30.500" in milliseconds; an unreadable or
     * missing time gives 0.
     */
    public static Long parseTime(EventSource player, String time) {
        if (time == null) {
            return 0L;
        }
        // The text is trimmed first; anything but three colon-separated parts, such as "1:30",
        // gives 0.
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            return 0L;
        }
        try {
            // Seconds are read as a decimal and rounded to whole milliseconds, e.g. "00:01:30.500"
            // gives (0*3600 + 1*60)*1000 + 30500 = 90500.
            return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60) * 1000
                    + Math.round(Double.parseDouble(parts[2]) * 1000);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static final class DeviceHolder {
        public upnp.DlnaDevice device;
    }

    public enum DeviceState {
        NO_MEDIA_PRESENT, STOPPED, PLAYING, PAUSED_PLAYBACK, TRANSITIONING
    }

    public interface EventListener2 {
        void onComplete(boolean success);
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }
}
