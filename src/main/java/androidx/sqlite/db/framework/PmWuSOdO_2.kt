/*
 * Adapts a four-argument function into a SQLiteDatabase.CursorFactory, passing each newCursor call
 * straight through to it.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

public class PmWuSOdO_2(
  @JvmField public val nvJULBLc: (SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?) -> Any?
) : SQLiteDatabase.CursorFactory {
  public override fun newCursor(
    db: SQLiteDatabase?,
    masterQuery: SQLiteCursorDriver?,
    editTable: String?,
    query: SQLiteQuery?
  ): Cursor {
    // A result that is not a Cursor, null included, fails this cast with an exception.
    return this.nvJULBLc.invoke(db, masterQuery, editTable, query) as Cursor
  }
}
