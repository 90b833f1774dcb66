// Stands in for WorkManager's ConstraintTrackingWorkerKt (work-runtime): the worker's log tag.
package androidx.work.impl.workers;

public final class ConstraintTrackingWorkerKt {
    public static final String nvJULBLc = "WM-ConstraintTrkngWrkr";
}
