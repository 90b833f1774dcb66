package transport;

/**
 * Where an event goes: the name of the backend that sends it.
 */
public interface ScanModule {
    String getBackendName();
}
