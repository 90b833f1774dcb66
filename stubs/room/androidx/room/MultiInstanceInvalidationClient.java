// Stands in for Room's MultiInstanceInvalidationClient (room-runtime): shares a database's
// invalidations across processes through the invalidation service. Its state is public, as the
// app's compiled code reads it.
package androidx.room;

public final class MultiInstanceInvalidationClient {
    /** The database name. */
    public final String nvJULBLc;
    public final InvalidationTracker PmWuSOdO;
    public final InvalidationTracker.Observer OcRIrQdF;
    public final IMultiInstanceInvalidationCallback YmAtwtdK;
    /** The service once bound; null before. */
    public IMultiInstanceInvalidationService sYIOsdym;
    /** The client id the service gave. */
    public int gngQmHsr;

    public MultiInstanceInvalidationClient(String name, InvalidationTracker tracker, String[] tables) {
        this.nvJULBLc = name;
        this.PmWuSOdO = tracker;
        this.OcRIrQdF = new MultiInstanceInvalidationClient$1(tables);
        // Ignores the tables here; Room's callback hands them to the tracker's observers.
        this.YmAtwtdK = invalidated -> { };
    }
}
