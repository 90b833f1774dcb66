/*
 * Defines the SQLite database secure_browser.db at schema version 1 with two tables, and hands out
 * one process-wide helper through double-checked locking. initialize gives the base helper both
 * table definitions. Their create methods use CREATE TABLE IF NOT EXISTS, so running them again on
 * an existing file leaves its tables as they are. Their upgrade methods are empty.
 */
package history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

/**
 * The secure browser's database: web_url holds the bookmarked pages, browser_history one row per
 * visited page. One helper serves the whole process.
 */
public final class DatabaseHelperProvider extends DatabaseHelper {

    /**
     * volatile so that a thread which sees a non-null instance also sees it fully constructed.
     */
    public static volatile DatabaseHelperProvider instance;

    public DatabaseHelperProvider(Context context) {
        super(context, "secure_browser.db", 1);
    }

    public static DatabaseHelperProvider getDatabaseHelper(Context context) {
        // Checked once without the lock and again inside it, so two threads racing on first use
        // still build only one helper.
        if (instance == null) {
            synchronized (DatabaseHelperProvider.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // helper never holds an activity.
                    instance = new DatabaseHelperProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize() {
        addTable(new WebUrlTable());
        addTable(new BrowserHistoryTable());
    }

    /**
     * Empty: both tables are added in initialize.
     */
    @Override
    public void registerTables() {
    }

    /**
     * fav_icon holds the page's icon as PNG bytes; the icon's address stays in fav_icon_url.
     */
    public static final class WebUrlTable extends DatabaseHelper.EmptyTable {
        @Override
        public void create(SQLiteDatabase db) {
            // The time and count columns are integers that default to 0, so a row inserted without
            // them reads as 0 rather than null; url is the only required text.
            db.execSQL("CREATE TABLE IF NOT EXISTS `web_url` ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "url TEXT NOT NULL, "
                    + "title TEXT, "
                    + "fav_icon BLOB, "
                    + "fav_icon_url TEXT, "
                    + "screenshot_name TEXT, "
                    + "create_time_utc INTEGER NOT NULL DEFAULT 0, "
                    + "visit_count INTEGER NOT NULL DEFAULT 0, "
                    + "last_visit_time_utc INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void upgrade(SQLiteDatabase db, int oldVersion) {
        }
    }

    /**
     * host lets a page's icon file be removed once no visit of its host is left.
     */
    public static final class BrowserHistoryTable extends DatabaseHelper.EmptyTable {
        @Override
        public void create(SQLiteDatabase db) {
            // host is stored apart from url so that rows can be counted per host, as countVisits
            // does; this table has no icon BLOB and no create time.
            db.execSQL("CREATE TABLE IF NOT EXISTS `browser_history` ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "url TEXT NOT NULL, "
                    + "title TEXT, "
                    + "host TEXT, "
                    + "fav_icon_url TEXT, "
                    + "visit_count INTEGER NOT NULL DEFAULT 0, "
                    + "last_visit_time_utc INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void upgrade(SQLiteDatabase db, int oldVersion) {
        }
    }
}
