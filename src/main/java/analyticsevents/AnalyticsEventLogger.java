/*
 * Keeps the connector passed to its constructor in a final field and defines no other behavior.
 */
package analyticsevents;

import connector.AnalyticsConnector;

/**
 * Logs crash-report events through the analytics service.
 */
public final class AnalyticsEventLogger {
    public final AnalyticsConnector connector;

    public AnalyticsEventLogger(AnalyticsConnector connector) {
        this.connector = connector;
    }
}
