/*
 * Table callback that creates the game assistant app table. Each row holds a timestamp, package
 * name, activity name and is_new flag, all NOT NULL. upgrade leaves the schema unchanged for every
 * version.
 */
package app.lantevik.db;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class AssistantDbCallback extends DatabaseHelper.EmptyTable {
    @Override
    public final void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `game_assistant_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, package_name TEXT NOT NULL, activity_name TEXT NOT NULL,is_new INTEGER NOT NULL)");
    }

    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
    }
}
