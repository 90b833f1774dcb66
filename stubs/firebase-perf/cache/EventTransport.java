// Stands in for Firebase Performance's event transport (firebase-perf, not served). There is no
// backend, so nothing goes out.
package cache;

public final class EventTransport {
    public final Object transportFactoryProvider;
    public final String logSource;

    public EventTransport(Object transportFactoryProvider, String logSource) {
        this.transportFactoryProvider = transportFactoryProvider;
        this.logSource = logSource;
    }
}
