package connector;

import analytics.OriginEventListener;

/**
 * The analytics service as crash reporting sees it: events of an origin can be listened to.
 */
public interface AnalyticsConnector {
    /**
     * Returns null when a listener for the origin is already registered.
     */
    AnalyticsConnectorHandle registerListener(String origin, OriginEventListener listener);
}
