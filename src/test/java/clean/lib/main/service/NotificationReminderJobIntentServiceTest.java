/*
 * Tests when the reminder job posts a notification. The first test turns a reminder on through
 * fetched remote config and shows nothing is posted on the app's first start but one is after a
 * second start. The second test sends a "notify_remind" push, then runs the enqueued job through
 * `runJob`. That job posts nothing until the agreement flag is saved, then posts a notification
 * that opens the landing screen's feature jump. The default time zone and the remote config caches
 * are process-wide, so `restoreZone` puts them back after every test.
 */
package clean.lib.main.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.dispatch2.NotificationReminder;
import app.frc.RemoteConfigClient;
import app.remoteconfig.RemoteConfigHelper;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import fileexplorer.activity.StartFlowTest;
import fileexplorer.application.MainApplication;
import com.welvelix.common.push.service.PushFirebaseMessagingService;
import fileexplorer.activity.LandingActivity;
import push.PushRouter;

@RunWith(RobolectricTestRunner.class)
public class NotificationReminderJobIntentServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Captured at construction so `restoreZone` can undo the zone the second test forces.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        // Clearing both caches keeps one test's fetched config from being seen as active in the
        // next.
        RemoteConfigClient.getInstance().fetchedCache.put(null);
        RemoteConfigClient.getInstance().activatedCache.put(null);
    }

    @Test
    public void aReminderTheConfigTurnsOnPostsFromTheAppsSecondStartOn() throws Exception {
        // Dropping the shared reminder makes it rebuild its state for this test rather than reuse
        // an earlier one.
        NotificationReminder.instance = null;
        // A fetched config container with the recent-apps notification flag set to "true";
        // `fetchAndActivate` below promotes it.
        RemoteConfigClient.getInstance().fetchedCache.put(new ConfigContainer(
                new JSONObject().put("notify_IsRecentAppsNotificationEnabled", "true"), 1));
        StartFlowTest.grantAllFilesAccess();
        RemoteConfigHelper.fetchAndActivate();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // `commit()` writes synchronously, so the flag is stored before the job reads it.
        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true).commit();
        NotificationReminderJobIntentService job = Robolectric.buildService(NotificationReminderJobIntentService.class)
                .create().get();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // None in the first run of the app,
        job.onHandleWork(new Intent());
        assertEquals(0, shadowOf(notifications).size());
        // one once the app has started again.
        MainApplication.performOnCreate((MainApplication) context);
        job.onHandleWork(new Intent());
        assertEquals(1, shadowOf(notifications).size());
    }

    /** Runs the enqueued reminder job as the job scheduler does, and lists the notifications. */
    private List<Notification> runJob() {
        // `getPendingJob` returns null if nothing was enqueued under `JOB_ID`, which fails the
        // call that follows, so this also checks that the push enqueued the job.
        JobInfo job = shadowOf(context.getSystemService(JobScheduler.class))
                .getPendingJob(NotificationReminderJobIntentService.JOB_ID);
        assertEquals(NotificationReminderJobIntentService.class.getName(), job.getService().getClassName());
        // The job's work method runs directly on a fresh service instance, in place of the
        // scheduler.
        Robolectric.buildService(NotificationReminderJobIntentService.class).create().get()
                .onHandleWork(new Intent());
        // Flushes anything the job posted to the main looper before the notifications are read.
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void remindPushEnqueuesTheReminderCheckWhichPostsAFeatureNotificationOnceAgreed() throws Exception {
        // The reminder keeps the Application it was first made with: start afresh.
        NotificationReminder.instance = null;
        PushRouter.instance = null;
        // Reminders are sent between 7:00 and 22:00 local time: noon here.
        long hour = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis()) % 24;
        // The offset (48 − h) % 24 − 12 puts local time at noon. For h = 5 it is +7, formatted
        // "GMT+07:00", giving local 12. For h = 20 it is −8, giving local 12. The 48 keeps the
        // value non-negative before the modulo.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (48 - hour) % 24 - 12)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent push = new Intent(PushFirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("push_id", "p2").putExtra("time", "1700000000")
                .putExtra("data", new JSONObject().put("action", "notify_remind").toString());
        // Delivering the push through the messaging service's start command is what enqueues the
        // reminder job.
        Robolectric.buildService(PushFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // Before the agreement flag is saved, the job runs but posts nothing.
        assertEquals(0, runJob().size());

        context.getSharedPreferences("main", 0).edit().putBoolean("is_agreement_agreed", true)
                .putBoolean("always_notify_remind", true).commit();
        // Each check picks one reminder at random; one with nothing to show (app lock before its
        // recommended apps are listed) leaves the notification to a later check.
        List<Notification> posted = runJob();
        // Up to ten more runs, eleven in all, cover random picks that had nothing to show; the
        // loop stops at the first posted notification.
        for (int i = 0; i < 10 && posted.isEmpty(); i++) {
            posted = runJob();
        }
        assertEquals(1, posted.size());
        // The pending intent's saved intent is what a tap would start: the landing screen with the
        // "jump_feature" action, marked as coming from a notification.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("jump_feature", open.getAction());
        assertEquals("Notification", open.getStringExtra("from_ui"));
    }
}
