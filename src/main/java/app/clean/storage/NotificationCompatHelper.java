/*
 * Static wrappers that clear a decoder's preferred color space, set a view's focusable mode from
 * an int, set a notification builder's channel id and make a job wait until storage is not low.
 */
package app.clean.storage;

import android.app.Notification;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.view.View;

public final class NotificationCompatHelper {
    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setFocusableFlag(int flag, View view) {
        view.setFocusable(flag);
    }

    public static void setChannelIdCompat(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder) {
        builder.setRequiresStorageNotLow(true);
    }
}
