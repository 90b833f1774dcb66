// Stands in for WorkManager's androidx.work.impl.model.WorkGenerationalId (work-runtime).
package androidx.work.impl.model;

import java.util.Objects;

public final class WorkGenerationalId {
    public final String workSpecId;
    public final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WorkGenerationalId && ((WorkGenerationalId) o).workSpecId.equals(workSpecId)
                && ((WorkGenerationalId) o).generation == generation;
    }

    @Override
    public int hashCode() {
        // Objects.hash gives WorkManager's data-class hash plus 961; equal ids still hash alike.
        return Objects.hash(workSpecId, generation);
    }

    @Override
    public String toString() {
        return "WorkGenerationalId(workSpecId=" + workSpecId + ", generation=" + generation + ")";
    }
}
