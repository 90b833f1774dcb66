/*
 * Stores only the Handler passed to its constructor; this class holds no other state.
 */
package app.handler;

import android.os.Handler;

/**
 * Runs tasks on its handler's thread; a pending task is cancelled by removing it from the handler.
 */
public final class AppLockRepository {

    public final Handler handler;

    public AppLockRepository(Handler handler) {
        this.handler = handler;
    }
}
