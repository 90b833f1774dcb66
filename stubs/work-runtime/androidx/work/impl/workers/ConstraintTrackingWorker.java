// Stands in for WorkManager's ConstraintTrackingWorker (work-runtime): runs the delegate worker
// named in its input once its constraints are met. Its state is public, as the app's compiled
// code reads it.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;


public class ConstraintTrackingWorker extends ListenableWorker {
    /** Guards eIjkghmW. */
    public final Object gFLPeaTM = new Object();
    /** Set when the constraints went unmet while the delegate ran. */
    public volatile boolean eIjkghmW;
    public final SettableFuture<Result> future = new SettableFuture<>();
    public ListenableWorker delegate;
    public ConstraintTrackingWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Nothing in this stub sets the future or starts a delegate, while WorkManager's worker runs
     * its constraint check on the background executor.
     */
    @Override
    public ListenableFuture<Result> startWork() {
        // The result is set once the constraint check has run the delegate.
        return future;
    }
}
