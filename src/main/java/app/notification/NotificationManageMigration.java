/*
 * Creates the notification_manage table and its indexes on pkg and notification_id; upgrade is
 * empty, so the schema stays fixed across versions.
 */
package app.notification;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

public final class NotificationManageMigration extends DatabaseHelper.EmptyTable {

    @Override
    public final void create(SQLiteDatabase db) {
        // SQLite gives the declared LONG type numeric affinity, so time holds integers; every
        // column but des and title has a NOT NULL default, so an insert needs only pkg.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_manage` (_id INTEGER PRIMARY KEY AUTOINCREMENT, pkg TEXT NOT NULL, notification_id INTEGER NOT NULL DEFAULT 0, des TEXT DEFAULT NULL, title TEXT DEFAULT NULL, time LONG NOT NULL DEFAULT 0, have_bmp INTEGER NOT NULL DEFAULT 0, bmp_w INTEGER NOT NULL DEFAULT 0, bmp_h INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE INDEX IF NOT EXISTS junkNotificationInfoPackageNameIndex ON notification_manage (pkg);");
        db.execSQL("CREATE INDEX IF NOT EXISTS junkNotificationInfoNotificationIdIndex ON notification_manage (notification_id);");
    }

    @Override
    public final void upgrade(SQLiteDatabase db, int version) {
    }
}
