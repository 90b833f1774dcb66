/* Stand-in for the transport context (destination) of Firebase data transport (not served), under the names the app uses. */
package transport;

/**
 * Where an event goes: the name of the backend that sends it.
 */
public interface ScanModule {
    String getBackendName();
}
