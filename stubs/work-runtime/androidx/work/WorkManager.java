// Stands in for WorkManager's androidx.work.WorkManager (work-runtime): enqueue keeps the work's
// spec in the work database and starts its worker at once on one background thread. There is no
// scheduler, so nothing waits on constraints or delays, and no work outlives the process.
package androidx.work;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkManager {
    private static final Executor BACKGROUND = Executors.newSingleThreadExecutor();

    private final Context context;

    private WorkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WorkManager getInstance(Context context) {
        // Each call builds a new object here, while WorkManager.getInstance returns one
        // process-wide instance.
        return new WorkManager(context);
    }

    public void enqueue(OneTimeWorkRequest request) {
        WorkSpec spec = new WorkSpec(request.id.toString(), request.workerClass.getName());
        WorkManagerImpl.getInstance(context).whhQzVhJ.bEbJXkte().specs.put(spec.id, spec);
        WorkerFactory factory = new WorkerFactory();
        ListenableWorker worker = factory.PmWuSOdO(context, spec.workerClassName,
                new WorkerParameters(request.id, new Data(), BACKGROUND, factory));
        if (worker != null) {
            worker.startWork();
        }
    }
}
