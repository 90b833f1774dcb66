// Stands in for WorkManager's DelayMetCommandHandler (work-runtime): starts one piece of work once
// its delay is met, under a time limit. Its state is public, as the app's compiled code reads it.
package androidx.work.impl.background.systemalarm;

import androidx.work.Logger;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.WorkTimer;

public final class DelayMetCommandHandler implements WorkTimer.TimeLimitExceededListener {
    public static final String gpbpyAuA = "WM-DelayMetCommandHandler";

    public final WorkGenerationalId eIjkghmW;
    public final SystemAlarmDispatcher UuVarXby;
    public final StartStopToken ROGNRzei;
    /** 0 before the work started, 1 once started, 2 once stopped. */
    public int TzveJSLb;

    public DelayMetCommandHandler(WorkGenerationalId id, SystemAlarmDispatcher dispatcher, StartStopToken token) {
        this.eIjkghmW = id;
        this.UuVarXby = dispatcher;
        this.ROGNRzei = token;
    }

    /** Stops the work: its timer ends and it counts as stopped. */
    public void dxCNPHof() {
        synchronized (this) {
            // Only the timer ends here, while WorkManager's handler also sends the dispatcher a
            // command to stop the work.
            UuVarXby.eIjkghmW.nvJULBLc(eIjkghmW);
            TzveJSLb = 2;
        }
    }

    /** Stops the work of the handler unless it is stopped already. */
    public static void PmWuSOdO(DelayMetCommandHandler handler) {
        if (handler.TzveJSLb < 2) {
            Logger.get().nvJULBLc(gpbpyAuA, "Stopping work for WorkSpec " + handler.eIjkghmW.workSpecId);
            handler.dxCNPHof();
        } else {
            Logger.get().nvJULBLc(gpbpyAuA, "Already stopped work for " + handler.eIjkghmW.workSpecId);
        }
    }

    @Override
    public void onTimeLimitExceeded(WorkGenerationalId id) {
        Logger.get().nvJULBLc(gpbpyAuA, "Exceeded time limits on execution for " + id);
        PmWuSOdO(this);
    }
}
