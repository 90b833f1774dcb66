/*
 * Checks the virus pattern update against a local server: the update screen stores the served
 * pattern's code, name and date in the virus_scan preferences, and the reminder receiver posts an
 * update reminder only after twelve hours without a check. Before each test the scan singletons
 * are reset and the server's URL goes into a system property; after it the server stops and the
 * remote config caches are emptied. The reminder test reuses AntivirusScanTest's helpers for
 * remote config and waiting.
 */
package clean.lib.antivirus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import app.dispatch2.NotificationReminder;
import app.frc.RemoteConfigClient;
import app.scan2.ScanPreferenceHelper;
import app.scan2.VirusScanManager;
import avservers.ThreatListServer;
import clean.lib.antivirus.business.receiver.AntivirusPatternUpdateNotificationReceiver;

@RunWith(RobolectricTestRunner.class)
public class VirusPatternUpdateTest {
    /**
     * Started fresh in every test, so a pattern set by one test never reaches another.
     */
    ThreatListServer server;

    @Before
    public void startServer() throws Exception {
        // The scan manager keeps the Application of the test that made it: each test starts anew.
        Field instance = ScanPreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // ScanPreferenceHelper's instance field is not reachable directly, so reflection opens it
        // and clears the static value.
        instance.set(null, null);
        VirusScanManager.instance = null;
        NotificationReminder.instance = null;
        server = new ThreatListServer();
        // start returns the base URL the server answers on; the update reads it from this
        // property.
        System.setProperty("antivirus.server.url", server.start(0));
    }

    /**
     * RemoteConfigClient is a process-wide singleton, so a flag served by one test would otherwise
     * stay active in the next.
     */
    @After
    public void stopServer() {
        server.stop();
        RemoteConfigClient.getInstance().fetchedCache.put(null);
        RemoteConfigClient.getInstance().activatedCache.put(null);
    }

    static VirusPatternUpdateActivity update() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting the screen through resume triggers the update run against whatever pattern the
        // server holds.
        VirusPatternUpdateActivity activity = Robolectric.buildActivity(VirusPatternUpdateActivity.class,
                new Intent(app, VirusPatternUpdateActivity.class)).create().start().postCreate(null).resume().get();
        // The update writes code, name and date in that order, off the main thread.
        AntivirusScanTest.waitFor(() -> app.getSharedPreferences("virus_scan", 0).getLong("pattern_version_date", 0) > 0);
        return activity;
    }

    @Test
    public void aNewerPatternIsStoredWithItsNameAndDate() throws Exception {
        // The server serves version code 5, name 5.0.1, a date in milliseconds and one signature
        // line; the assertions check all three stored values.
        server.setPattern(5, "5.0.1", 1700000000000L, "sig:0A1B\tAndroid.Trojan.Agent");
        update();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("virus_scan", 0);
        assertEquals(5, prefs.getInt("pattern_version_code", 0));
        assertEquals("5.0.1", prefs.getString("pattern_version_name", null));
        assertEquals(1700000000000L, prefs.getLong("pattern_version_date", 0));
    }

    /** The pattern reminder (switched on remotely) asks for an update only when none was checked for 12 hours. */
    @Test
    public void thePatternReminderIsPostedWhenNoUpdateWasCheckedForTwelveHours() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AntivirusScanTest.serveRemoteConfig("notify_IsAntivirusPatternUpdateNotificationEnabled", "true");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Eleven hours is under the twelve-hour limit and must post nothing; thirteen is over it
        // and must post the reminder. For 13 the stored time is 13 × 3,600,000 = 46,800,000 ms
        // before now.
        for (long hoursAgo : new long[]{11, 13}) {
            app.getSharedPreferences("virus_scan", 0).edit().putLong("last_check_virus_pattern_update_time",
                    System.currentTimeMillis() - hoursAgo * 3600_000L).apply();
            // An explicit broadcast to the receiver class; the idle runs its onReceive before the
            // check.
            app.sendBroadcast(new Intent(app, AntivirusPatternUpdateNotificationReceiver.class));
            ShadowLooper.idleMainLooper();
            if (hoursAgo == 11) {
                assertNull(shadowOf(notifications).getNotification(191120));
            }
        }
        Notification reminder = shadowOf(notifications).getNotification(191120);
        // The reminder opens the virus_db_update feature.
        assertEquals("virus_db_update", shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra("to_feature"));
    }
}
