// Stands in for WorkManager's androidx.work.impl.WorkManagerImpl (work-runtime): one per process,
// holding the work database and the constraint trackers.
package androidx.work.impl;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;

public final class WorkManagerImpl {
    private static WorkManagerImpl instance;

    public final WorkDatabase whhQzVhJ = new WorkDatabase();
    public final Trackers trackers = new Trackers();

    public static synchronized WorkManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerImpl();
        }
        return instance;
    }
}
