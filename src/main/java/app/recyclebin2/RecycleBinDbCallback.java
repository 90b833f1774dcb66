/*
 * Creates and migrates the screenshot_recycle_bin table and its uuid index.
 */
package app.recyclebin2;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class RecycleBinDbCallback extends DatabaseHelper.EmptyTable {

    @Override
    public final void create(SQLiteDatabase db) {
        // source_path and uuid are UNIQUE, so a second row with the same path or uuid is rejected;
        // AUTOINCREMENT keeps _id values from being reused after deletions.
        db.execSQL("CREATE TABLE IF NOT EXISTS `screenshot_recycle_bin` (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL UNIQUE, uuid TEXT NOT NULL UNIQUE, deleted_time INTEGER NOT NULL, width SMALLINT NOT NULL, height SMALLINT NOT NULL, size INTEGER NOT NULL, date_taken INTEGER NOT NULL )");
        db.execSQL("CREATE INDEX IF NOT EXISTS screenshotRecycleBinUUIDIndex ON screenshot_recycle_bin (uuid);");
    }

    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
        // Version 2 added the width, height, size and date_taken columns
        if (oldVersion < 2) {
            // Existing rows get 0 in each new column; unlike a freshly created table, these
            // columns carry no NOT NULL constraint.
            db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN width SMALLINT DEFAULT 0");
            db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN height SMALLINT DEFAULT 0");
            db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN size INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN date_taken INTEGER DEFAULT 0");
        }
    }
}
