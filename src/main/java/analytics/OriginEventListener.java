/*
 * Holds two assignable references, both null until set, and defines no methods of its own.
 */
package analytics;

import analyticsevents.BlockingEventLogger;
import analyticsevents.BreadcrumbEventReceiver;

/**
 * Hears the analytics events of one origin and hands them to the breadcrumb receiver and the crash
 * report logger set on it.
 */
public final class OriginEventListener {
    public BreadcrumbEventReceiver breadcrumbReceiver;
    public BlockingEventLogger crashlyticsReceiver;
}
