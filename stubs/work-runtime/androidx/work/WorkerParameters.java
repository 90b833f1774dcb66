// Stands in for WorkManager's androidx.work.WorkerParameters (work-runtime).
package androidx.work;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkerParameters {
    public final UUID id;
    public final Data inputData;
    public final Executor backgroundExecutor;
    public final WorkerFactory workerFactory;

    public WorkerParameters(UUID id, Data inputData, Executor backgroundExecutor, WorkerFactory workerFactory) {
        this.id = id;
        this.inputData = inputData;
        // A null executor is replaced here, while WorkManager's WorkerParameters keeps the one it
        // is given.
        this.backgroundExecutor = backgroundExecutor != null ? backgroundExecutor : Executors.newSingleThreadExecutor();
        this.workerFactory = workerFactory;
    }
}
