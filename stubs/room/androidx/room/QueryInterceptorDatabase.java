// Stands in for Room's QueryInterceptorDatabase (room-runtime): a database whose queries go to a
// callback.
package androidx.room;

public final class QueryInterceptorDatabase {
    public final RoomDatabase.QueryCallback eIjkghmW;

    public QueryInterceptorDatabase(RoomDatabase.QueryCallback callback) {
        this.eIjkghmW = callback;
    }
}
