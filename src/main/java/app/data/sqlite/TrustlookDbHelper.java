/*
 * Creates and migrates a version-5 SQLite database with an app-info table, holding one row of scan
 * results per unique md5, and a key/value stat table. A new database gets both tables from
 * onCreate. An older database first gets, through stepwise ALTER statements, the columns added
 * since its version. Then both CREATE IF NOT EXISTS statements run, so any missing table appears
 * with the full schema.
 */
package app.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class TrustlookDbHelper extends SQLiteOpenHelper {
    public TrustlookDbHelper(Context context) {
        super(context, "trustlook_sdk.db", null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Removes any earlier app-info table, so the create below always produces the full
        // version-5 column set.
        database.execSQL("DROP TABLE IF EXISTS table_appinfo;");
        // md5 is UNIQUE, so the table holds at most one row per hash.
        database.execSQL("CREATE TABLE IF NOT EXISTS table_appinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, md5 CHAR(50) UNIQUE, package_name CHAR(100), apk_path TEXT, cert_sha1 TEXT, apk_size INT, risk_score INT, risk_category TEXT, virus_name CHAR(200), upload INT, deep_scan INT, version_code INT,version_name TEXT,summary_zh CHAR(400), summary_en CHAR(400), category_zh CHAR(100), category_en CHAR(100), deep_scan_finished INT,source TEXT,vect TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS table_extra_info_stat (_id INTEGER PRIMARY KEY AUTOINCREMENT, stat_field CHAR(50) UNIQUE, stat_value TEXT )");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.e("TL", "old: " + oldVersion + ", new: " + newVersion);
        // These checks are separate ifs rather than else-ifs, so every step above oldVersion runs,
        // in order. For example, oldVersion 2 runs the <3, <4 and <5 blocks and adds seven
        // columns.
        if(oldVersion < 2) {
            database.execSQL("ALTER TABLE table_appinfo ADD COLUMN cert_sha1 TEXT");
        }

        if(oldVersion < 3) {
            database.execSQL("ALTER TABLE table_appinfo ADD COLUMN upload INT");
            database.execSQL("ALTER TABLE table_appinfo ADD COLUMN deep_scan INT");
            database.execSQL("ALTER TABLE table_appinfo ADD COLUMN version_code INT");
            database.execSQL("ALTER TABLE table_appinfo ADD COLUMN version_name TEXT");
            database.execSQL("ALTER TABLE table_appinfo ADD COLUMN deep_scan_finished INT");
        }

        if(oldVersion < 4) {
            database.execSQL("ALTER TABLE table_appinfo ADD COLUMN source TEXT");
        }

        if (oldVersion < 5) {
            database.execSQL("ALTER TABLE table_appinfo ADD COLUMN vect TEXT");
        }


        // Runs after the ALTERs. If table_appinfo already exists this does nothing; otherwise it
        // is created with the same schema as in onCreate.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS table_appinfo (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "md5 CHAR(50) UNIQUE, package_name CHAR(100), apk_path TEXT, " +
                        "cert_sha1 TEXT, apk_size INT, risk_score INT, risk_category TEXT, " +
                        "virus_name CHAR(200), upload INT, deep_scan INT, version_code INT," +
                        "version_name TEXT," +
                        "summary_zh CHAR(400), summary_en CHAR(400), " +
                        "category_zh CHAR(100), category_en CHAR(100), " +
                        "deep_scan_finished INT," +
                        "source TEXT," +
                        "vect TEXT" +
                        ")"
        );

        // stat_field is UNIQUE, so each stat name maps to a single stored value.
        database.execSQL("CREATE TABLE IF NOT EXISTS table_extra_info_stat (_id INTEGER PRIMARY KEY AUTOINCREMENT, stat_field CHAR(50) UNIQUE, stat_value TEXT )");
    }
}
