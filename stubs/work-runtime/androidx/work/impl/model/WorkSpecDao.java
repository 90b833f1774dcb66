// Stands in for WorkManager's androidx.work.impl.model.WorkSpecDao (work-runtime): the stored
// work specs, by id.
package androidx.work.impl.model;

import java.util.concurrent.ConcurrentHashMap;

public final class WorkSpecDao {
    public final ConcurrentHashMap<String, WorkSpec> specs = new ConcurrentHashMap<>();

    /** The work spec stored under id, or null. */
    public WorkSpec NvwnjCUf(String id) {
        return specs.get(id);
    }
}
