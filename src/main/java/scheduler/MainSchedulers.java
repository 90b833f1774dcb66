/*
 * Supplies one shared HandlerScheduler whose Handler is bound to the main Looper, so work
 * scheduled through it runs on the main thread. The nested Holder creates the scheduler, the
 * static initializer copies it into mainScheduler, and getMainScheduler returns that field.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

public final class MainSchedulers {
    
    /**
     * Returns the scheduler that runs work on the main thread.
     */
    public static HandlerScheduler getMainScheduler() {
        HandlerScheduler mainScheduler = MainSchedulers.mainScheduler;
        if (mainScheduler != null) {
            return mainScheduler;
        }
        throw new NullPointerException("scheduler == null");
    }
    
    public static final HandlerScheduler mainScheduler;
    
    static {
        HandlerScheduler scheduler;
        try {
            // Reading Holder's field runs Holder's initializer at this point. Any failure,
            // including a null result, is rethrown through ExceptionHelper and surfaces as an
            // initialization error of MainSchedulers.
            scheduler = Holder.mainScheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        
        mainScheduler = scheduler;
    }
    
    public static final class Holder {
        public static final HandlerScheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
    
    
}
