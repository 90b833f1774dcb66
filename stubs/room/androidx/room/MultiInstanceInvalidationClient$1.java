// Stands in for Room's MultiInstanceInvalidationClient$1 (room-runtime): the client's own observer.
package androidx.room;

import java.util.Set;

public final class MultiInstanceInvalidationClient$1 extends InvalidationTracker.Observer {
    public MultiInstanceInvalidationClient$1(String[] tables) {
        super(tables);
    }

    /**
     * Empty here; Room's client observer sends the invalidated tables to the invalidation service.
     */
    @Override
    public void onInvalidated(Set<String> tables) {
    }
}
