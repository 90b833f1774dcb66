/*
 * Table definition for the database helper: it creates package_to_name with a unique package_name
 * column and an index on that column, and leaves upgrades empty.
 */
package db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

/**
 * 表结构：包名与应用名的一对一关系
 */
public final class AppTrafficInfo extends DatabaseHelper.EmptyTable {
    
    @Override
    public final void create(SQLiteDatabase db) {

        // UNIQUE makes a second insert for the same package fail rather than add a row.
        String sql1 = "CREATE TABLE IF NOT EXISTS `package_to_name` (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_name TEXT NOT NULl," +
                "package_name TEXT NOT NULL UNIQUE )";
        db.execSQL(sql1);

        String sql4 = "CREATE INDEX IF NOT EXISTS packageToNamePackageNameIndex ON package_to_name (package_name);";
        db.execSQL(sql4);
    }

    /**
     * Nothing is altered when the database version rises.
     */
    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
    }
}
