/*
 * Deletes each stored junk notification on a background thread, one row at a time, and shows an ad
 * through the presenter's view when done. runInBackground reads the rows returned by the manager's
 * notification DAO, removes each by its notification_id in silent mode, and publishes the cursor
 * position after each delete. onPostRun then reaches the view through the listener, which it casts
 * to NotificationCleanMainPresenter.CleanListener.
 */
package app.notification.cache;

import android.content.Context;
import android.database.Cursor;

import app.core.BaseAsyncTask;
import clean.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter;
import ui.contract.AdView2;

public final class CleanJunkTask extends BaseAsyncTask {

    public final Object lock = new Object() {
    };

    public final TelsaRaManager manager;

    public CleanProgressListener listener;

    public CleanJunkTask(Context context) {
        manager = TelsaRaManager.getInstance(context);
    }

    @Override
    public final void onPreRun() {
        CleanProgressListener listener = this.listener;
        if (listener != null) {
            listener.getClass();
        }
    }

    @Override
    public final void onPostRun(Object v) {
        CleanProgressListener listener = this.listener;
        if (listener != null) {
            // The cast requires listener to be a NotificationCleanMainPresenter.CleanListener; any
            // other CleanProgressListener implementation throws ClassCastException here.
            AdView2 view = (AdView2) ((NotificationCleanMainPresenter.CleanListener) listener).presenter.view;
            if (view != null) {
                view.showAd();
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        final Object lock = this.lock;
        TelsaRaManager cleanManager = manager;
        // A null cursor skips the loop, so the task returns null with no progress published.
        Cursor cursor = cleanManager.notificationDbHelper.queryNotifications();
        if (cursor != null) {
            cursor.getColumnIndex("pkg");
            cursor.getColumnIndex("title");
            cursor.getColumnIndex("des");
            int notifyIdIndex = cursor.getColumnIndex("notification_id");
            cursor.getColumnIndex("have_bmp");
            cursor.getColumnIndex("bmp_h");
            cursor.getColumnIndex("bmp_w");
            cursor.getColumnIndex("time");
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // silent=true stops deleteNotification from posting a
                        // NotificationCleanEvent for every row.
                        cleanManager.deleteNotification(cursor.getInt(notifyIdIndex), true);
                        int position = cursor.getPosition();
                        lock.getClass();
                        // Position is zero-based: the first deleted row publishes 0, the third
                        // publishes 2.
                        publishProgress(new Integer[]{position});
                    } while (cursor.moveToNext());
                }
            } finally {
                // finally closes the cursor even if a delete throws.
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        // values must be the Integer[] published by runInBackground.
        Integer progress = ((Integer[]) values)[0];
        CleanProgressListener listener = this.listener;
        if (listener != null) {
            int position = progress;
        }
    }

    public interface CleanProgressListener {
    }
}
