package notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.notification.NotificationManageDao;
import app.notification.cache.TelsaRaManager;
import clean.lib.notificationclean.ui.activity.TelsaRaGuideActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.tools.FeatureJumps;

@RunWith(RobolectricTestRunner.class)
public class NotifyListenerServiceTest {

    @Test
    public void theCleanerFirstShowsItsGuideThenTheListenerKeepsAPostedNotification() throws Exception {
        TelsaRaMainActivity main = FeatureJumps.open("notification_cleaner");
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(TelsaRaGuideActivity.class.getName(), guide.getComponent().getClassName());
        FeatureJumps.start(guide);

        Context context = RuntimeEnvironment.getApplication();
        TelsaRaManager.getInstance(context).enableTelsaRa();
        NotifyListenerService service = Robolectric.buildService(NotifyListenerService.class).create().get();
        service.onListenerConnected();
        Notification shown = new Notification.Builder(context, "news")
                .setContentTitle("Sale").setContentText("Half price today").build();
        service.onNotificationPosted(new StatusBarNotification("com.example.shop", "com.example.shop", 5,
                null, 10001, 0, 0, shown, Process.myUserHandle(), 1000L));

        NotificationManageDao dao = new NotificationManageDao(context);
        int count = 0;
        long until = System.currentTimeMillis() + 10_000;
        while (count == 0 && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            try (Cursor cursor = dao.queryNotifications()) {
                count = cursor.getCount();
            }
        }
        assertEquals(1, count);
        until = System.currentTimeMillis() + 10_000;
        while (shadowOf(service).getLastForegroundNotification() == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(service).getLastForegroundNotification());
    }
}
