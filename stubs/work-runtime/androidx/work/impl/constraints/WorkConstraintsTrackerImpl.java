// Stands in for WorkManager's WorkConstraintsTrackerImpl (work-runtime): tracks the given work
// specs; with no device constraint trackers, a tracked spec's constraints count as met.
package androidx.work.impl.constraints;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WorkConstraintsTrackerImpl {
    public final Trackers trackers;
    public final Object callback;
    private final Set<String> tracked = new HashSet<>();

    public WorkConstraintsTrackerImpl(Trackers trackers, Object callback) {
        this.trackers = trackers;
        this.callback = callback;
    }

    /** Replaces the tracked work specs. */
    public synchronized void dxCNPHof(List<WorkSpec> workSpecs) {
        tracked.clear();
        for (WorkSpec spec : workSpecs) {
            tracked.add(spec.id);
        }
    }

    /** Whether the constraints of the tracked work spec with this id are met. */
    public synchronized boolean whhQzVhJ(String workSpecId) {
        // An untracked id gives false here, while WorkManager's tracker counts any id that no
        // controller constrains as met.
        return tracked.contains(workSpecId);
    }
}
