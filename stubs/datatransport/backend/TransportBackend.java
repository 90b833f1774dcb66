/* Stand-in for the transport backend of Firebase data transport (not served), under the names the app uses. */
package backend;

import transport.AppLogger;
import transport.ParallelTaskRunner;

/**
 * Sends events of one kind: it first prepares an event, then sends what it prepared.
 */
public interface TransportBackend {
    AppLogger process(ParallelTaskRunner event);

    /**
     * Returns nothing, unlike the data transport library's send, which returns a backend response.
     */
    void send(AppLogger event);
}
