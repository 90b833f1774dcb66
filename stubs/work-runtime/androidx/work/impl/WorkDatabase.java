// Stands in for WorkManager's androidx.work.impl.WorkDatabase (work-runtime), held in memory.
package androidx.work.impl;

import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkTagDao;

public final class WorkDatabase {
    private final WorkSpecDao workSpecDao = new WorkSpecDao();
    private final WorkTagDao workTagDao = new WorkTagDao();

    public WorkSpecDao bEbJXkte() {
        return workSpecDao;
    }

    public WorkTagDao JYvrFapo() {
        return workTagDao;
    }
}
