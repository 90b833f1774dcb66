// Stands in for WorkManager's SystemAlarmDispatcher (work-runtime): its processor and work timer.
package androidx.work.impl.background.systemalarm;

import androidx.work.impl.Processor;
import androidx.work.impl.utils.WorkTimer;

public final class SystemAlarmDispatcher {
    public final Processor UuVarXby;
    public final WorkTimer eIjkghmW;

    public SystemAlarmDispatcher(Processor processor, WorkTimer workTimer) {
        this.UuVarXby = processor;
        this.eIjkghmW = workTimer;
    }
}
