/*
 * Posts the locally stored push news as a notification when this broadcast arrives, then clears
 * the stored copy. It stops early if the intent is null, nothing is stored or the news feature is
 * disabled. In those cases the stored news stays in place.
 */
package clean.lib.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import newsfeature.NewsFeatureChecker;
import app.push.data.PushNewsData;
import app.dispatch2.NotificationReminder;
import app.push.PushNewsStore;

/**
 * 进行一些条件的判断，如果符合，才进行新闻的推送。
 */
public class NewsNotificationReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            NewsFeatureChecker newsFeatureChecker = NewsFeatureChecker.getInstance();
            Context appContext = context.getApplicationContext();
            // Reads the last push news kept by PushNewsStore; null means there is nothing pending
            // to post.
            PushNewsData data = PushNewsStore.loadLastPushNews(appContext);
            if (data == null) {
                return;
            }

            // Returning here leaves the stored news untouched, because the clearing step below is
            // skipped.
            if (!newsFeatureChecker.isNewsEnabled(appContext)) {
                return;
            }
            NotificationReminder.getInstance(appContext).sendNewsNotification(data, true);

            // 清空存在本地的通知消息。
            PushNewsStore.saveLastPushNews(appContext, null);
        }
    }
}
