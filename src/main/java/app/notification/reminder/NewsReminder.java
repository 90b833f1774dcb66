/*
 * Shows a pushed news item as a notification. The item comes either from a PushNewsData passed in
 * or, in the delayed form, from the last news saved by PushNewsStore. shouldRemind and
 * buildNotification each load the stored news into newsInput while it is null, so either can be
 * called first. buildNotification packs the title, URL, tracking id and delayed flag into a
 * Bundle, and fetches the large icon with Glide when a URL exists. After a remind that succeeds,
 * the stored news is cleared by saving null.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.core.Logger2;
import notification.NotificationContent;
import app.push.PushNewsStore;
import app.push.data.PushNewsData;
import app.remoteconfig.RemoteConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.concurrent.ExecutionException;

public final class NewsReminder extends BaseReminder {

    public static final Logger2 logger = Logger2.forClass(NewsReminder.class);

    /**
     * Filled by the constructor or loaded later from PushNewsStore. It stays null when no news
     * exists.
     */
    public PushNewsData newsInput;

    public final boolean isDelayed;

    // Delayed reminder: the news is loaded from the last stored push news
    public NewsReminder(Context context) {
        super(context, 19);
        isDelayed = true;
    }

    /**
     * Used for a news item that has just been received. If input is null, the stored news is
     * loaded on first use.
     */
    public NewsReminder(Context context, PushNewsData input) {
        super(context, 19);
        newsInput = input;
        isDelayed = false;
    }

    @Override
    public final boolean shouldRemind() {
        // This override does not call super.shouldRemind(). Only the remote flag and the presence
        // of news decide, and the news is loaded before the flag is read.
        if (newsInput == null) {
            newsInput = PushNewsStore.loadLastPushNews(context);
        }
        if (!RemoteConfig.getInstance().getBoolean("notify", "IsNewsNotificationEnabled",
                false)) {
            return false;
        }
        if (newsInput == null) {
            return false;
        }
        return true;
    }

    @Override
    public final NotificationContent buildNotification() {
        if (newsInput == null) {
            newsInput = PushNewsStore.loadLastPushNews(context);
        }
        // Still null after the load means no news is stored, so a warning is logged and null is
        // returned.
        if (newsInput == null) {
            logger.warn("==> getNotificationRemindInput: please use method[shouldRemind] to check should show this remind ",
                    null);
            return null;
        }
        NotificationContent notificationContent = new NotificationContent(newsInput.title, newsInput.content);
        notificationContent.dismissible = false;
        notificationContent.smallIconResId = 2131232568;
        notificationContent.toFeature = "news";

        Bundle dataBundle = new Bundle();
        dataBundle.putString("news://news_title", newsInput.title);
        dataBundle.putString("news://contnet_url", newsInput.contentUrl);
        dataBundle.putString("news://tracking_id", newsInput.trackingId);
        dataBundle.putBoolean("news://is_delayed", isDelayed);
        notificationContent.params = dataBundle;

        // Without a large icon URL, no bitmap is set on the content.
        if (newsInput.largeIconUrl != null) {
            try {
                // dontTransform skips Glide's transformations, so the bitmap is used as decoded.
                RequestBuilder requestBuilder = (RequestBuilder) Glide.with(context).asBitmap()
                        .load(newsInput.largeIconUrl).dontTransform();
                // Blocks until the image has been loaded at its original size
                Bitmap picBitmap = (Bitmap) requestBuilder.submit().get();
                if (picBitmap != null) {
                    notificationContent.iconBitmap = picBitmap;
                }
            } catch (ExecutionException | InterruptedException e) {
                // A failed or interrupted load is only logged. The content is still returned, just
                // without iconBitmap.
                logger.error("==> getNotificationRemindInput ", e);
            }
        }
        return notificationContent;
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
        if (editor != null) {
            // Separate key from the other reminders, in the same "notification_reminder" file. A
            // null prefs or editor skips the write.
            editor.putLong("last_remind_news_time", time);
            editor.apply();
        }
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences prefs = context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Yields 0 when nothing is stored or prefs is null.
        return prefs != null ? prefs.getLong("last_remind_news_time", 0) : 0;
    }

    @Override
    public final int getNotificationId() {
        return 230531;
    }

    @Override
    public final boolean remind() {
        boolean result = super.remind();
        // The stored news is cleared only when the base remind() reports true. Otherwise the news
        // stays for a later delayed NewsReminder to load.
        if (result) {
            // The stored news has been shown, so clear it
            PushNewsStore.saveLastPushNews(context, null);
        }
        return result;
    }
}
