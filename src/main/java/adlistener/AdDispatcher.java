/*
 * Delivers a load result only to an AdEvents.AdLoadListener; a null listener or any other object
 * gets nothing.
 */
package adlistener;

import com.velvotra.core.AdEvents;

/**
 * Hands the result of an ad load to its listener.
 */
public final class AdDispatcher {
    public static void dispatch(Object listener, AdEvents.AdLoadResult result) {
        if (listener instanceof AdEvents.AdLoadListener) {
            ((AdEvents.AdLoadListener) listener).onAdLoadResult(result);
        }
    }
}
