/*
 * Defines the antivirus_ignore_app table: one row per ignored package with a timestamp. The UNIQUE
 * constraint rejects a second row for the same package name. upgrade makes no change for any old
 * version.
 */
package app.antivirus.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class IgnoreAppTableMigration extends DatabaseHelper.EmptyTable {
    @Override
    public final void upgrade(SQLiteDatabase database, int oldVersion) {
    }

    @Override
    public final void create(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_ignore_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "timestamp INTEGER NOT NULL, package_name TEXT NOT NULL UNIQUE);");
    }
}
