package connector;

/**
 * A registered analytics listener.
 */
public interface AnalyticsConnectorHandle {
}
