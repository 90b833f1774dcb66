// Stands in for WorkManager's androidx.work.impl.WorkerWrapper (work-runtime): the future that is
// cancelled when the work is interrupted.
package androidx.work.impl;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public final class WorkerWrapper {
    public final SettableFuture<ListenableWorker.Result> bYSpgWeL = new SettableFuture<>();
}
