// Stands in for androidx.activity.FullyDrawnReporter (activity 1.7 and later; the activity 1.2.4 on
// the class path has none): counts the reporters still drawing and reports "fully drawn" once.
package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FullyDrawnReporter {
    public final Object lock = new Object();
    public boolean reportPosted;
    public int reporterCount;
    public boolean reportedFullyDrawn;
    public final Function0<Unit> reportFullyDrawn;

    public FullyDrawnReporter(Function0<Unit> reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    /** Marks the report as made, so later reporters no longer trigger it. */
    public void fullyDrawnReported() {
        // Only sets the flag; androidx also runs and clears its report-drawn listeners.
        synchronized (lock) {
            reportedFullyDrawn = true;
        }
    }
}
