// Stands in for Room's QueryInterceptorStatement (room-runtime): a statement whose runs go to a
// callback.
package androidx.room;

public final class QueryInterceptorStatement {
    public final RoomDatabase.QueryCallback eIjkghmW;

    public QueryInterceptorStatement(RoomDatabase.QueryCallback callback) {
        this.eIjkghmW = callback;
    }
}
