/* Stand-in for the send step of Firebase data transport's scheduler (not served), under the names the app uses. */
package scheduling;

import backend.TransportBackend;

import scheduler.EventScheduler;

import transport.AppLogger;
import transport.ScanModule;

/**
 * Sends one prepared event through the backend of its destination.
 */
public final class SendEventTask implements Runnable {
    public final EventScheduler scheduler;
    public final ScanModule destination;
    public final AppLogger event;

    public SendEventTask(EventScheduler scheduler, ScanModule destination, AppLogger event) {
        this.scheduler = scheduler;
        this.destination = destination;
        this.event = event;
    }

    @Override
    public void run() {
        TransportBackend backend = scheduler.backends.get(destination.getBackendName());
        // A missing backend is skipped silently here; the library's scheduler logs it and fails
        // the callback.
        if (backend != null) {
            backend.send(event);
        }
    }
}
