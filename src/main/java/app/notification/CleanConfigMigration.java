/*
 * Creates the notification_clean_config table with its package_name index; upgrade does nothing,
 * so a version bump leaves the schema unchanged.
 */
package app.notification;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class CleanConfigMigration extends DatabaseHelper.EmptyTable {
    @Override
    public final void create(SQLiteDatabase db) {
        // package_name is UNIQUE, so a second row for the same package fails the insert;
        // intercept_type is 0 when not given.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_clean_config` (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE, intercept_type INTEGER NOT NULL DEFAULT 0)");

        db.execSQL("CREATE INDEX IF NOT EXISTS telsaRaAppsConfigPackageNameIndex ON notification_clean_config (package_name);");
    }

    @Override
    public final void upgrade(SQLiteDatabase db, int version) {
    }
}
