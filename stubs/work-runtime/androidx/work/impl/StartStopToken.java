// Stands in for WorkManager's androidx.work.impl.StartStopToken (work-runtime).
package androidx.work.impl;

import androidx.work.impl.model.WorkGenerationalId;

public final class StartStopToken {
    public final WorkGenerationalId id;

    public StartStopToken(WorkGenerationalId id) {
        this.id = id;
    }
}
