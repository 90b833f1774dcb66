/*
 * Gathers a summary of stored junk notifications for the listener service: the total row count, up
 * to four notifications grouped by package, and an icon bitmap for each of those packages.
 * loadSummary queries the table twice, once through the DAO only for its count and once directly
 * grouped by pkg. It then loads icons through Glide and packs all three into an AppIconSet.
 * Because it waits on every icon load, it belongs off the main thread.
 */
package app.notification.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import app.core.Logger2;
import app.database.DatabaseHelper;
import app.notification.NotificationManageCursor;
import app.notification.NotificationManageDao;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import model.AdItem;
import model.AppIconSet;
import model.JunkNotification;
import app.util2.CollectionUtils2;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public final class NotificationSummaryLoader {
    public static final Logger2 LOG = Logger2.forClass(NotificationSummaryLoader.class);

    public static AppIconSet loadSummary(NotificationListenerService service) {
        LOG.debug("==> getNotificationsSummary");

        Context context = service;
        NotificationManageDao dbHelper = new NotificationManageDao(context);

        Cursor countCursor = dbHelper.queryNotifications();
        SQLiteDatabase db = ((DatabaseHelper) dbHelper.dbHelper).getReadableDatabase();

        // Get packages for notifications.
        Cursor cursor = db.query("notification_manage", null, null, null, "pkg", null, "time DESC", "4");

        countCursor.getColumnIndex("pkg");
        countCursor.getColumnIndex("title");
        countCursor.getColumnIndex("des");
        countCursor.getColumnIndex("notification_id");
        countCursor.getColumnIndex("have_bmp");
        countCursor.getColumnIndex("bmp_h");
        countCursor.getColumnIndex("bmp_w");
        countCursor.getColumnIndex("time");

        NotificationManageCursor pkgsCursor = new NotificationManageCursor(cursor);
        // The count covers every row the DAO query returns, not just the grouped ones, and is read
        // before that cursor is closed.
        int numOfNotification = countCursor.getCount();
        countCursor.close();

        ArrayList<JunkNotification> notifications = new ArrayList<>();
        try {
            if (pkgsCursor.moveToFirst()) {
                do {
                    notifications.add(pkgsCursor.toNotificationInfo());
                } while (pkgsCursor.moveToNext());
            }
        } finally {
            pkgsCursor.close();
        }

        LOG.debug("==> getIcons");
        ArrayList<Bitmap> icons = new ArrayList<>();

        if (!CollectionUtils2.isNullOrEmpty(notifications)) {
            for (JunkNotification notification : notifications) {
                String packageName = notification.packageName;
                // A blank package name or a failed load leaves icon null and the entry is skipped,
                // so icons can be shorter than packageKeys and their indexes need not line up.
                Bitmap icon = null;
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        RequestBuilder<Bitmap> request = Glide.with(service)
                                .asBitmap()
                                .load(new AdItem(packageName));
                        // Load the app icon at 50x50. get() waits for each icon, so this method
                        // blocks its thread once per package.
                        icon = request.submit(50, 50).get();
                    } catch (InterruptedException | ExecutionException e) {
                        // A failure is logged and the loop continues with the next package.
                        LOG.error(null, e);
                    }
                }
                if (icon != null) {
                    icons.add(icon);
                }
            }
        }

        AppIconSet result = new AppIconSet();
        result.count = numOfNotification;
        result.packageKeys = notifications;
        result.icons = icons;
        return result;
    }
}
