/*
 * Static and process-wide: every sender shares the same buffer and batch ids.
 */
package exposurebuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad exposure events waiting to be sent, and the ids of the batches in flight. A failed batch is
 * put back for another try, at most five times.
 */
public final class ExposureEventBuffer {
    /**
     * Returned as is by getPendingEvents and not copied, so a change made by any caller is seen by
     * all the others.
     */
    private static final List<Object> pendingEvents = new ArrayList<>();

    /** The id of the batch being sent now. */
    public static volatile Integer currentId;
    /** The id of the batch sent before it. */
    public static volatile Integer previousId;
    public static int retryCount;

    public static List<Object> getPendingEvents() {
        return pendingEvents;
    }
}
