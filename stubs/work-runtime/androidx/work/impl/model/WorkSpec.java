// Stands in for WorkManager's androidx.work.impl.model.WorkSpec (work-runtime).
package androidx.work.impl.model;

/**
 * Keeps only id and worker class name; WorkManager's WorkSpec also holds state, input data and
 * constraints.
 */
public final class WorkSpec {
    public final String id;
    public final String workerClassName;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }
}
