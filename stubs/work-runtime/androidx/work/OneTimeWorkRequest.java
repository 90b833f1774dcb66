// Stands in for WorkManager's androidx.work.OneTimeWorkRequest (work-runtime): a worker class to
// run once, under an id of its own.
package androidx.work;

import java.util.UUID;

public final class OneTimeWorkRequest {
    public final UUID id = UUID.randomUUID();
    public final Class<? extends ListenableWorker> workerClass;

    private OneTimeWorkRequest(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    public static OneTimeWorkRequest from(Class<? extends ListenableWorker> workerClass) {
        return new OneTimeWorkRequest(workerClass);
    }
}
