// Stands in for Room's androidx.room.RoomDatabase (room-runtime, not on the class path): only the
// query callback the interceptors hand queries to.
package androidx.room;

public abstract class RoomDatabase {
    /** Told when an intercepted query or statement runs. */
    public interface QueryCallback {
        /**
         * Takes nothing here; Room's QueryCallback is given the SQL text and its bind arguments.
         */
        void nvJULBLc();
    }
}
