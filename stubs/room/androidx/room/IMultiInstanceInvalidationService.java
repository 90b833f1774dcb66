// Stands in for Room's IMultiInstanceInvalidationService (room-runtime): registers a callback of
// one process for the invalidations of a named database.
package androidx.room;

import android.os.RemoteException;

public interface IMultiInstanceInvalidationService {
    /** Registers the callback for the named database and gives the client id. */
    int JSdBwgoi(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException;
}
