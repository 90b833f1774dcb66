// Stands in for Room's IMultiInstanceInvalidationCallback (room-runtime).
package androidx.room;

public interface IMultiInstanceInvalidationCallback {
    void onInvalidation(String[] tables);
}
