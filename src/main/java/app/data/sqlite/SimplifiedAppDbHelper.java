/*
 * Opens a version-2 SQLite database with one table that holds, per unique APK path, an update time
 * and package info as text.
 */
package app.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SimplifiedAppDbHelper extends SQLiteOpenHelper {
    public SimplifiedAppDbHelper(Context context) {
        super(context, "LargeAppDatabase.db", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS simplifiedapp ( _id INTEGER PRIMARY KEY AUTOINCREMENT, apk_path TEXT UNIQUE, last_updated TEXT, pkginfo TEXT)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any upgrade to version 2 or later reruns onCreate. Because of IF NOT EXISTS, an existing
        // table and its rows are left as they are, and a missing table is created.
        if(newVersion > 1) {
            this.onCreate(database);
        }
    }
}
