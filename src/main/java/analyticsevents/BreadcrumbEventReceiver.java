/*
 * registerHandler appends in call order and keeps duplicates, since the list is a plain ArrayList.
 */
package analyticsevents;

import java.util.ArrayList;
import java.util.List;

import breadcrumbs.BreadcrumbHandler;

/**
 * Turns analytics events into breadcrumbs for the handlers registered here.
 */
public final class BreadcrumbEventReceiver {
    public final List<BreadcrumbHandler> handlers = new ArrayList<>();

    public void registerHandler(BreadcrumbHandler handler) {
        handlers.add(handler);
    }
}
