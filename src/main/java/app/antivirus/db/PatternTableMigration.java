/*
 * Defines the antivirus_pattern table of pattern text with its upgrade time. create builds it on a
 * new database, and upgrade builds the same table for a database older than version 2.
 */
package app.antivirus.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class PatternTableMigration extends DatabaseHelper.EmptyTable {
    @Override
    public final void upgrade(SQLiteDatabase database, int oldVersion) {
        // A version 1 database lacks this table. IF NOT EXISTS makes a repeated run harmless.
        if (oldVersion < 2) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "upgrade_time INTEGER NOT NULL, pattern TEXT NOT NULL);");
        }
    }


    @Override 
    public final void create(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "upgrade_time INTEGER NOT NULL, pattern TEXT NOT NULL);");
    }
}
