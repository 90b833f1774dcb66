/*
 * Turns notification_manage rows into JunkNotification objects. The constructor looks up every
 * column index once, and toNotificationInfo reads the values from the row the cursor currently
 * points at, so callers move the cursor before each call.
 */
package app.notification;

import android.database.Cursor;

import app.database.CursorWrapper;

import model.JunkNotification;

public final class NotificationManageCursor extends CursorWrapper<JunkNotification> {

    /**
     * A column missing from the query gets index -1, and reading it later fails.
     */
    public NotificationManageCursor(Cursor cursor) {
        super(cursor);
        pkgColumn = cursor.getColumnIndex("pkg");
        titleColumn = cursor.getColumnIndex("title");
        desColumn = cursor.getColumnIndex("des");
        notificationIdColumn = cursor.getColumnIndex("notification_id");
        haveBmpColumn = cursor.getColumnIndex("have_bmp");
        bmpHeightColumn = cursor.getColumnIndex("bmp_h");
        bmpWidthColumn = cursor.getColumnIndex("bmp_w");
        timeColumn = cursor.getColumnIndex("time");
    }

    public final int pkgColumn;
    public final int titleColumn;
    public final int desColumn;
    public final int notificationIdColumn;
    public final int haveBmpColumn;
    public final int bmpHeightColumn;
    public final int bmpWidthColumn;
    public final int timeColumn;

    /**
     * Builds a new object from the current row, so the cursor must sit on a valid row, not before
     * the first or after the last.
     */
    public final JunkNotification toNotificationInfo() {
        JunkNotification notification = new JunkNotification(cursor.getString(pkgColumn));
        // Columns go into fields whose names differ from theirs: notification_id to flags, des to
        // iconPath, title to label, time to timestamp and have_bmp to versionCode.
        notification.flags = cursor.getInt(notificationIdColumn);
        notification.iconPath = cursor.getString(desColumn);
        notification.label = cursor.getString(titleColumn);
        notification.timestamp = cursor.getLong(timeColumn);
        notification.versionCode = cursor.getInt(haveBmpColumn);
        notification.height = cursor.getInt(bmpWidthColumn);
        notification.width = cursor.getInt(bmpHeightColumn);
        return notification;
    }
}
