/*
 * Defines the clip_content table: an autoincrementing _id, a required timestamp, nullable text,
 * and an isviewed flag that defaults to 0.
 */
package app.clipboard;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class ClipboardSchema extends DatabaseHelper.EmptyTable {

    /**
     * IF NOT EXISTS lets create run on a database that already has the table without failing.
     */
    private static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS `clip_content` ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "timestamp INTEGER NOT NULL, "
                    + "text TEXT, "
                    + "isviewed INTEGER DEFAULT 0)";

    @Override
    public void create(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void upgrade(SQLiteDatabase db, int version) {
    }
}
