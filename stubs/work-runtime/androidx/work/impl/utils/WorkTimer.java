// Stands in for WorkManager's androidx.work.impl.utils.WorkTimer (work-runtime): runs a listener
// when a piece of work has run past its time limit.
package androidx.work.impl.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.work.Logger;
import androidx.work.impl.model.WorkGenerationalId;

import java.util.HashMap;

/**
 * Lacks WorkManager's startTimer, so the maps fill only by direct writes to these public fields.
 */
public final class WorkTimer {
    public static final String gngQmHsr = "WM-WorkTimer";

    public final RunnableScheduler nvJULBLc;
    /** Guards both maps. */
    public final Object dxCNPHof = new Object();
    public final HashMap<WorkGenerationalId, WorkTimerRunnable> PmWuSOdO = new HashMap<>();
    public final HashMap<WorkGenerationalId, TimeLimitExceededListener> whhQzVhJ = new HashMap<>();

    public WorkTimer(RunnableScheduler scheduler) {
        this.nvJULBLc = scheduler;
    }

    /** Stops the timer of this work, if one runs. */
    public void nvJULBLc(WorkGenerationalId id) {
        synchronized (dxCNPHof) {
            if (PmWuSOdO.remove(id) != null) {
                Logger.get().nvJULBLc(gngQmHsr, "Stopping timer for " + id);
                whhQzVhJ.remove(id);
            }
        }
    }

    public interface TimeLimitExceededListener {
        void onTimeLimitExceeded(WorkGenerationalId id);
    }

    /** Schedules runnables after a delay on the main thread. */
    public static class RunnableScheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * WorkManager's scheduler is the androidx.work.RunnableScheduler interface; this nested
         * class always posts on the main Looper.
         */
        public void nvJULBLc(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static final class WorkTimerRunnable implements Runnable {
        private final WorkTimer workTimer;
        private final WorkGenerationalId id;

        public WorkTimerRunnable(WorkTimer workTimer, WorkGenerationalId id) {
            this.workTimer = workTimer;
            this.id = id;
        }

        @Override
        public void run() {
            synchronized (workTimer.dxCNPHof) {
                if (workTimer.PmWuSOdO.remove(id) != null) {
                    TimeLimitExceededListener listener = workTimer.whhQzVhJ.remove(id);
                    if (listener != null) {
                        listener.onTimeLimitExceeded(id);
                    }
                }
            }
        }
    }
}
