/*
 * Tests the app diary under Robolectric: with usage access granted it lists an app's foreground
 * time from the daily usage stats, and its settings switch stores the daily report flag and sets
 * or cancels the report alarm. Another test applies the report-time dialog unchanged, and the last
 * one has the report receiver schedule the next day only while the flag is on. Each test resets
 * the alarm helper so it uses this test's Application, and reads alarms through the shadow
 * AlarmManager.
 */
package clean.lib.appdiary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.explorer.network.AppBackupTest;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import SolveTra.DailyReportAlarm;
import clean.lib.appdiary.receiver.AppDiaryNotificationReceiver;
import fileexplorer.application.MainApplication;
import clean.lib.common.ScreenDriver;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class AppDiaryActivityTest {
    private Application app;
    /**
     * Shadow of this test's AlarmManager; peek reads the next alarm, get also removes it from the
     * shadow's list.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The alarm helper keeps the first context it is given; each test has its own application.
        DailyReportAlarm.instance = null;
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void withUsageAccessTheDiaryShowsTodaysUsageAndItsDailyReportSwitchSchedulesTheReportAlarm() throws Exception {
        // Allowing the usage-stats op for this process hides the grant prompt checked below.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The app needs a label, since the diary row is found by the name Maps.
        shadowOf(app.getPackageManager()).installPackage(AppBackupTest.labelledApp("com.example.maps", "Maps"));
        // Half an hour of the app in the foreground, in the daily usage stats the diary reads.
        long now = System.currentTimeMillis();
        // The stats span an hour ago to ten minutes ago with 1,800,000 ms in the foreground, which
        // the diary must show as 30.0 m (1,800,000 / 60,000 = 30).
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.maps")
                        .setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now - 600_000)
                        .setTotalTimeInForeground(1_800_000).build());

        AppDiaryActivity diary = Robolectric.buildActivity(AppDiaryActivity.class, FeatureJumps.route("app_diary")).setup().get();
        assertEquals(View.GONE, diary.findViewById(R.id.v_grant_usage).getVisibility());
        ArrayList<View> names = new ArrayList<>();
        // findViewsWithText adds to the list, so each round searches again until the diary's rows
        // are filled.
        ScreenDriver.waitFor(() -> {
            diary.getWindow().getDecorView().findViewsWithText(names, "Maps", View.FIND_VIEWS_WITH_TEXT);
            return !names.isEmpty();
        });
        // The time is read from the same row as the name: the name view's parent holds tv_time.
        assertEquals("30.0 m", ((TextView) ((View) names.get(0).getParent()).findViewById(R.id.tv_time)).getText().toString());

        AppDiarySettingsActivity settings = FeatureJumps.start(new Intent(app, AppDiarySettingsActivity.class));
        View toggle = settings.findViewById(R.id.th_toggle_button);
        // The report starts on, so the first click turns it off: the flag becomes false and no
        // alarm remains.
        toggle.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(app.getSharedPreferences("app_diary", 0).getBoolean("daily_report_enabled", true));
        assertNull(alarms.getNextScheduledAlarm());

        // The second click turns it back on and schedules an alarm whose intent targets the report
        // receiver.
        toggle.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(app.getSharedPreferences("app_diary", 0).getBoolean("daily_report_enabled", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AppDiaryNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void applyingTheReportTimeDialogUnchangedKeepsTheShownTime() throws Exception {
        AppDiarySettingsActivity settings = FeatureJumps.start(new Intent(app, AppDiarySettingsActivity.class));
        // Shows the time dialog directly and accepts it without changes.
        new AppDiarySettingsActivity.DailyReportTimeDialog().showSafely(settings, "DailyReportTimeDialog");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The unchanged dialog stores the time it showed, 20:00.
        assertEquals("20:00", app.getSharedPreferences("app_diary", 0).getString("daily_report_time", null));
    }

    @Test
    public void theReportReceiverSchedulesTheNextDayOnlyWhileTheReportIsOn() {
        // The report is on from the start, so the app's start (with this test's alarm helper) schedules it.
        MainApplication.performOnCreate((MainApplication) app);
        assertEquals(AppDiaryNotificationReceiver.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        // A delivered report must schedule the next one at a time still ahead of now.
        new AppDiaryNotificationReceiver().onReceive(app, new Intent(app, AppDiaryNotificationReceiver.class));
        long next = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(next > System.currentTimeMillis());

        // Removing the pending alarm lets the next peek see only what the second delivery
        // schedules.
        alarms.getNextScheduledAlarm();
        // commit writes synchronously, so the receiver below reads the flag as false.
        app.getSharedPreferences("app_diary", 0).edit().putBoolean("daily_report_enabled", false).commit();
        new AppDiaryNotificationReceiver().onReceive(app, new Intent(app, AppDiaryNotificationReceiver.class));
        // With the report off, the receiver schedules nothing.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
