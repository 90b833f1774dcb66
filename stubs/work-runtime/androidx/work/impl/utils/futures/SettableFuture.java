// Stands in for WorkManager's androidx.work.impl.utils.futures.SettableFuture (work-runtime).
package androidx.work.impl.utils.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableFuture<V> extends AbstractResolvableFuture<V> {
    @Override
    public boolean set(V value) {
        return super.set(value);
    }

    /** The same as {@link #set}, under the name the app's compiled code calls. */
    public boolean zBFoikda(V value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(ListenableFuture<? extends V> future) {
        return super.setFuture(future);
    }
}
