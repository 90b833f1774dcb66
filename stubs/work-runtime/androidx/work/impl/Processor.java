// Stands in for WorkManager's androidx.work.impl.Processor (work-runtime): keeps the set of
// started work and refuses to start the same work twice.
package androidx.work.impl;

import androidx.work.Logger;
import androidx.work.impl.model.WorkGenerationalId;

import java.util.HashSet;
import java.util.Set;

public final class Processor {
    public static final String gpbpyAuA = "WM-Processor";

    public final WorkDatabase BmhfIKLs;
    private final Set<WorkGenerationalId> running = new HashSet<>();

    public Processor(WorkDatabase workDatabase) {
        this.BmhfIKLs = workDatabase;
    }

    /** Starts the work of the token; false when it is already running. */
    public synchronized boolean zBFoikda(StartStopToken token, Object runtimeExtras) {
        if (running.contains(token.id)) {
            Logger.get().nvJULBLc(gpbpyAuA, "Work " + token.id + " is already enqueued for processing");
            return false;
        }
        // This only records the id, while WorkManager's Processor also builds and runs the work's
        // worker.
        running.add(token.id);
        return true;
    }

    /** Marks the work finished; needsReschedule is only logged. */
    public synchronized void gngQmHsr(WorkGenerationalId id, boolean needsReschedule) {
        running.remove(id);
        Logger.get().nvJULBLc(gpbpyAuA, id + " executed; reschedule = " + needsReschedule);
    }
}
