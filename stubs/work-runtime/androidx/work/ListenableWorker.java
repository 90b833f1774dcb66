// Stands in for WorkManager's androidx.work.ListenableWorker (work-runtime): a unit of work with
// its parameters and the future its result goes to.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    private final Context applicationContext;
    public final WorkerParameters hrDDUKao;

    public ListenableWorker(Context context, WorkerParameters workerParams) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.hrDDUKao = workerParams;
    }

    public final Context getApplicationContext() {
        return applicationContext;
    }

    public final UUID getId() {
        return hrDDUKao.id;
    }

    public final Data getInputData() {
        return hrDDUKao.inputData;
    }

    public Executor getBackgroundExecutor() {
        return hrDDUKao.backgroundExecutor;
    }

    public WorkerFactory getWorkerFactory() {
        return hrDDUKao.workerFactory;
    }

    public abstract ListenableFuture<Result> startWork();

    /**
     * Results carry no output Data here; WorkManager's Success and Failure each hold one, built
     * through Result.success and Result.failure.
     */
    public abstract static class Result {
        public static final class Success extends Result {
        }

        public static final class Failure extends Result {
        }

        public static final class Retry extends Result {
        }
    }
}
