/*
 * Builds the app_lock.db schema at version 1 through the DatabaseHelper base: initialize adds the
 * two table definitions, and their create methods use CREATE TABLE IF NOT EXISTS, so running them
 * on an existing database leaves it as it is. getHelper lazily creates the single helper under a
 * lock on the class. The upgrade hooks are empty, so raising the version alone changes no table.
 */
package app.lock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

/**
 * The app lock database: the locked_app table (locked packages and their disguise flag) and the
 * break_in_report table (one row per break-in photo). One helper serves the whole process.
 */
public final class LockDatabaseHelper extends DatabaseHelper {

    public static volatile LockDatabaseHelper instance;

    public LockDatabaseHelper(Context context) {
        super(context, "app_lock.db", 1);
    }

    public static LockDatabaseHelper getHelper(Context context) {
        if (instance == null) {
            synchronized (LockDatabaseHelper.class) {
                if (instance == null) {
                    // The application context is stored, so the static helper keeps no activity
                    // alive.
                    instance = new LockDatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void initialize() {
        addTable(new LockedAppTable());
        addTable(new BreakInReportTable());
    }

    /**
     * Left empty, because both tables are added in initialize.
     */
    @Override
    public void registerTables() {
    }

    /**
     * A package is locked at most once, so a second insert of it is rejected with -1.
     */
    public static final class LockedAppTable extends DatabaseHelper.EmptyTable {
        @Override
        public void create(SQLiteDatabase db) {
            // disguise_lock defaults to 0, so a row inserted with only a package name is not
            // disguised.
            db.execSQL("CREATE TABLE IF NOT EXISTS `locked_app` ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "package_name TEXT NOT NULL UNIQUE, "
                    + "disguise_lock INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void upgrade(SQLiteDatabase db, int oldVersion) {
        }
    }

    /**
     * type is the lock type the wrong code was entered on (1 pattern, 2 PIN), attempt_code the
     * wrong code itself; is_new stays 1 until the alert has been seen.
     */
    public static final class BreakInReportTable extends DatabaseHelper.EmptyTable {
        @Override
        public void create(SQLiteDatabase db) {
            // photo_path and timestamp are NOT NULL, so a report without a photo or time cannot be
            // stored, while package_name and attempt_code may be null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `break_in_report` ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "package_name TEXT, "
                    + "photo_path TEXT NOT NULL, "
                    + "timestamp INTEGER NOT NULL, "
                    + "type INTEGER NOT NULL DEFAULT 0, "
                    + "attempt_code TEXT, "
                    + "is_new INTEGER NOT NULL DEFAULT 1)");
        }

        @Override
        public void upgrade(SQLiteDatabase db, int oldVersion) {
        }
    }
}
