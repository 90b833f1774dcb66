/*
 * Writes one row per intercepted notification into notification_manage of the app's notification
 * database. Any row with the same derived id is replaced within a single transaction, and the id
 * is returned to the caller.
 */
package recorders;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.Logger2;
import app.notification.TelsaRaDatabase;

/**
 * Stores an intercepted notification in notification_manage. The record id is derived from the
 * package and the notification's own id, so a notification that an app posts again replaces its
 * earlier record instead of adding another.
 */
public final class NotificationRecorder {
    public static final Logger2 LOG = Logger2.forClass(NotificationRecorder.class);

    private NotificationRecorder() {
    }

    /**
     * Returns the record id under which the notification is stored.
     */
    public static int recordNotification(Context context, String packageName, int id, String title,
                                         String content, long when) {
        // Example: package "p" with id 5 gives "p:5".hashCode(). Two different pairs whose strings
        // share a hash code also share one record.
        int recordId = (packageName + ":" + id).hashCode();
        SQLiteDatabase db = TelsaRaDatabase.getInstance(context).getWritableDatabase();
        // The delete and the insert run in one transaction. If either throws, endTransaction runs
        // without setTransactionSuccessful and rolls both back. The old row is therefore never
        // removed without the new one being written.
        db.beginTransaction();
        try {
            db.delete("notification_manage", "notification_id=?", new String[]{String.valueOf(recordId)});
            ContentValues values = new ContentValues();
            values.put("pkg", packageName);
            values.put("notification_id", recordId);
            values.put("title", title);
            values.put("des", content);
            values.put("time", when);
            db.insert("notification_manage", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return recordId;
    }
}
