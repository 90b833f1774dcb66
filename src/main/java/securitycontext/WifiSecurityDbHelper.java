/*
 * Opens wifi_security.db at schema version 1 and creates its single table the first time the file
 * is opened.
 */
package securitycontext;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Wi-Fi security database: one row per network seen by the check, with whether the user
 * trusts it (the white list) and when it was last checked.
 */
public final class WifiSecurityDbHelper extends SQLiteOpenHelper {

    public WifiSecurityDbHelper(Context context) {
        super(context, "wifi_security.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The defaults of 0 mean a new row is untrusted and never checked, and UNIQUE on SSID
        // keeps one row per network.
        db.execSQL("CREATE TABLE IF NOT EXISTS wifi_security_scan ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "SSID TEXT NOT NULL UNIQUE, "
                + "is_whitelisted INTEGER NOT NULL DEFAULT 0, "
                + "last_scan_time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
