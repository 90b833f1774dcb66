/*
 * Holds one process-wide store that reads the package names saved in the antivirus_ignore_app
 * table. getInstance builds it on first use from the application context. getIgnoredApps then
 * opens a readable database through the helper and wraps each row, newest timestamp first, in an
 * IgnoreItem.
 */
package antivirus.report;

import app.antivirus.db.SelmeMexDatabase;
import app.core.Logger2;
import app.core.PrefsStore;
import app.database.DatabaseHelper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Database manager for report ignore functionality.
 */
public final class AntivirusIgnoreStore {

    public static final Logger2 logger = Logger2.forClass(AntivirusIgnoreStore.class);

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully built store.
     */
    public static volatile AntivirusIgnoreStore instance;

    public final Context context;
    public final PrefsStore reportLogger;
    public final SelmeMexDatabase dbHelper;
    public final PackageManager packageManager;

    /**
     * Gets the singleton instance.
     */
    public static AntivirusIgnoreStore getInstance(Context context) {
        // The unlocked check skips locking once the store exists. The second check stops two
        // threads that both saw null from building two stores. Only the first caller's context is
        // ever used.
        if (instance == null) {
            synchronized (AntivirusIgnoreStore.class) {
                if (instance == null) {
                    instance = new AntivirusIgnoreStore(context);
                }
            }
        }
        return instance;
    }

    public AntivirusIgnoreStore(Context context) {
        // The application context is kept because the singleton lives as long as the process.
        this.context = context.getApplicationContext();
        this.dbHelper = new SelmeMexDatabase(this.context, 0);
        this.packageManager = this.context.getPackageManager();
        this.reportLogger = new PrefsStore("AntivirusReport");
    }


    /**
     * Gets all ignored apps from database.
     */
    public final ArrayList getIgnoredApps() {
        ArrayList items = new ArrayList<>();

        SQLiteDatabase db = ((DatabaseHelper) dbHelper.dbHelper).getReadableDatabase();
        Cursor cursor;
        int nameIndex;

        // Reads every column, sorted by timestamp descending, so the newest entries come first.
        cursor = db.query("antivirus_ignore_app", null, null, null, null, null, "timestamp DESC");
        nameIndex = cursor.getColumnIndex("package_name");


        try {
            // An empty table makes moveToFirst return false, so an empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    final String packageName = cursor.getString(nameIndex);
                    items.add(new model.IgnoreItem(packageName));
                } while (cursor.moveToNext());
            }
        } finally {
            // Runs even if reading a row or building an item throws, so the cursor is never left
            // open.
            cursor.close();
        }

        return items;
    }
}
