// Stands in for androidx.sqlite's SupportSQLiteQuery (sqlite, not on the class path): a query and
// its SQL.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    /** The query's SQL. */
    String PmWuSOdO();
}
