/*
 * Pairs a wrapped logger with a time unit, both fixed at construction in final fields. It defines
 * no methods.
 */
package analyticsevents;

import java.util.concurrent.TimeUnit;

/**
 * Logs events through another logger, waiting for each in the given time unit.
 */
public final class BlockingEventLogger {
    public final AnalyticsEventLogger logger;
    public final TimeUnit timeUnit;

    public BlockingEventLogger(AnalyticsEventLogger logger, TimeUnit timeUnit) {
        this.logger = logger;
        this.timeUnit = timeUnit;
    }
}
