// Stands in for the Facebook SDK's app event queue. Nothing is sent: a flush drops the queued
// events.
package com.facebook.appevents;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class McnFSPUj_2 {
    /** The queued events. */
    public static final AppEventCollection whhQzVhJ = new AppEventCollection();
    /** The number of queued events above which the queue is flushed. */
    public static final int PmWuSOdO = 100;
    /** Runs the delayed flush. */
    public static final ScheduledExecutorService dxCNPHof = Executors.newSingleThreadScheduledExecutor();
    /** The scheduled flush, if one is pending. */
    public static volatile ScheduledFuture<?> gngQmHsr;
    /** The delayed flush. */
    public static final Runnable OcRIrQdF = () -> {
        gngQmHsr = null;
        dxCNPHof(GETtzhMU_2.TIMER);
    };

    /** Flushes the queue. */
    public static void dxCNPHof(GETtzhMU_2 reason) {
        // reason is ignored, whereas the SDK's flush sends the events.
        whhQzVhJ.clear();
    }
}
