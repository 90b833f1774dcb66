// Stands in for WorkManager's androidx.work.impl.constraints.trackers.Trackers (work-runtime):
// the constraint trackers; none is reported unmet here.
package androidx.work.impl.constraints.trackers;

public final class Trackers {
}
