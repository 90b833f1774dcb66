package clean.lib.main.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.dispatch2.NotificationReminder;
import fileexplorer.activity.LandingActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationReminderJobIntentServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private List<Notification> runCheck() {
        Robolectric.buildService(NotificationReminderJobIntentService.class).create().get()
                .onHandleWork(new Intent());
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void reminderCheckPostsAFeatureNotificationOnceTheAgreementIsAccepted() {
        // The reminder keeps the Application it was first made with: start afresh.
        NotificationReminder.instance = null;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, runCheck().size());

        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true)
                .putBoolean("always_notify_remind", true).commit();
        // Each check picks one reminder at random; one with nothing to show (app lock before its
        // recommended apps are listed) leaves the notification to a later check.
        List<Notification> posted = runCheck();
        for (int i = 0; i < 10 && posted.isEmpty(); i++) {
            posted = runCheck();
        }
        assertEquals(1, posted.size());
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("jump_feature", open.getAction());
        assertEquals("Notification", open.getStringExtra("from_ui"));
    }
}
