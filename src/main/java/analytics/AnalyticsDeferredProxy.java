/*
 * A plain holder with no methods. The pending list starts empty and can be filled at once, while
 * breadcrumbSource and eventLogger stay null until assigned.
 */
package analytics;

import java.util.ArrayList;

import analyticsevents.BlockingEventLogger;
import analyticsevents.BreadcrumbEventReceiver;
import app.core.Logger2;
import breadcrumbs.BreadcrumbHandler;

/**
 * Stands for the analytics service until it is available: breadcrumb handlers wait in
 * pendingBreadcrumbHandlers, and once the service comes the receivers built for it are set here.
 */
public final class AnalyticsDeferredProxy {
    public static final Logger2 LOG = Logger2.forClass(AnalyticsDeferredProxy.class);

    public final ArrayList<BreadcrumbHandler> pendingBreadcrumbHandlers = new ArrayList<>();
    public BreadcrumbEventReceiver breadcrumbSource;
    public BlockingEventLogger eventLogger;
}
