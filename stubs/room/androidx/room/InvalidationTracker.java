// Stands in for Room's InvalidationTracker (room-runtime): the observers of table changes and the
// table-observing state, public as the app's compiled code reads it.
package androidx.room;

import java.io.Closeable;
import java.util.LinkedHashMap;

public class InvalidationTracker {
    /** Guards the tracker's state. */
    public final Object nEWTzzOM = new Object();
    /** Whether the tracker is set up on an open database. */
    public volatile boolean YmAtwtdK;
    public final ObservedTableTracker McnFSPUj;
    /** The statement that clears the invalidation flags; null until set up. */
    public Closeable zBFoikda;
    /** The observers and their wrappers, guarded by the map itself. */
    public final LinkedHashMap<Observer, ObserverWrapper> pEBVorIo = new LinkedHashMap<>();

    public InvalidationTracker(int tableCount) {
        this.McnFSPUj = new ObservedTableTracker(tableCount);
    }

    /** Adds an observer of its tables. */
    public void nvJULBLc(Observer observer) {
        // Only stores the wrapper; Room also checks the table names and marks them observed when
        // an observer is added.
        synchronized (pEBVorIo) {
            if (!pEBVorIo.containsKey(observer)) {
                pEBVorIo.put(observer, new ObserverWrapper(observer));
            }
        }
    }

    public abstract static class Observer {
        public final String[] tables;

        protected Observer(String[] tables) {
            this.tables = tables;
        }

        public abstract void onInvalidated(java.util.Set<String> tables);
    }

    /** Passes invalidated table names on to its observer. */
    public static final class ObserverWrapper {
        public final Observer observer;

        public ObserverWrapper(Observer observer) {
            this.observer = observer;
        }

        public void PmWuSOdO(String[] tableNames) {
            // Passes on every name, even unobserved ones; Room's wrapper keeps only the observer's
            // own tables.
            observer.onInvalidated(new java.util.HashSet<>(java.util.Arrays.asList(tableNames)));
        }
    }

    /** Which tables are observed, and whether that changed since it was last synced. */
    public static final class ObservedTableTracker {
        public final boolean[] PmWuSOdO;
        public boolean dxCNPHof;

        public ObservedTableTracker(int tableCount) {
            this.PmWuSOdO = new boolean[tableCount];
        }
    }
}
