/*
 * Adapts a Runnable posted on the owner's handler to a coroutine DisposableHandle, so that
 * disposing removes any pending posts of that Runnable from the handler's queue.
 */
package app.handler;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final AppLockRepository owner;
    public final Runnable task;

    public HandlerCallbackDisposable(AppLockRepository owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void dispose() {
        owner.handler.removeCallbacks(task);
    }
}
