package scheduler;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

/**
 * A Scheduler which uses a {@link Handler} to schedule events. This is most useful
 * in conjunction with {@link MainSchedulers#getMainScheduler()} to ensure that events are executed
 * on the app UI thread.
 */
public final class HandlerScheduler extends Scheduler {
    
    /**
     * Shared by the scheduler and every worker it creates, so all work runs on this handler's
     * thread.
     */
    public final Handler handler;
    
    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }
    
    @Override
    public final Worker createWorker() {
        return new HandlerWorker(handler);
    }
    
    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");
        
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Negative delays run at once because Android clamps them to zero. For example, a delay of
        // 2 SECONDS becomes 2000 ms.
        handler.postDelayed(scheduled, unit.toMillis(delay));
        
        return scheduled;
    }
    
    public static final class ScheduledRunnable implements Runnable, Disposable {
        
        public final Handler handler;
        public final Runnable runnable;
        public volatile boolean disposed;
        
        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }
        
        @Override
        public final void dispose() {
            // Removes the task only while it is still queued. Once run() has started, it finishes.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
        
        @Override
        public final void run() {
            // Catching here stops a throwing task from crashing the handler's looper thread; the
            // error goes to RxJavaPlugins instead.
            try {
                runnable.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }
    
    public static final class HandlerWorker extends Worker {
        
        public volatile boolean disposed;
        public final Handler handler;
        
        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }
        
        @Override
        public final void dispose() {
            // also remove pending posts
            disposed = true;
            // The token matches the message.obj set in schedule, so every still-queued task of
            // this worker is dropped together.
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }
        
        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");
            
            if (disposed) return EmptyDisposable.INSTANCE;
            
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            
            // Setting the callback makes the handler run scheduled directly rather than its
            // handleMessage.
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.
            
            handler.sendMessageDelayed(message, unit.toMillis(delay));
            
            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }
            
            return scheduled;
        }
    }
}
