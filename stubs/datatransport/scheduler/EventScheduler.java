/* Stand-in for the default scheduler of Firebase data transport (not served), under the names the app uses. */
package scheduler;

import backend.TransportBackend;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Hands events to the backend registered under their destination's name; the sending runs on
 * {@link #executor}.
 */
public final class EventScheduler {
    public static final Logger logger = Logger.getLogger(EventScheduler.class.getName());

    public final Map<String, TransportBackend> backends = new HashMap<>();
    public final Executor executor;

    public EventScheduler(Executor executor) {
        this.executor = executor;
    }
}
