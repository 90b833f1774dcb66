/*
 * Builds framework cursors for a SupportSQLiteQuery by letting the query bind its own arguments to
 * the compiled statement first.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

import androidx.sqlite.db.SupportSQLiteQuery

public class nvJULBLc_2(
  @JvmField public val nvJULBLc: SupportSQLiteQuery
) : SQLiteDatabase.CursorFactory {
  public override fun newCursor(
    db: SQLiteDatabase?,
    masterQuery: SQLiteCursorDriver?,
    editTable: String?,
    query: SQLiteQuery?
  ): Cursor {
    // The query must be non-null here; binding comes before the cursor is created, so the cursor
    // runs with its arguments already in place.
    this.nvJULBLc.bindTo(FrameworkSQLiteProgram(query!!))
    return SQLiteCursor(masterQuery, editTable, query)
  }
}
