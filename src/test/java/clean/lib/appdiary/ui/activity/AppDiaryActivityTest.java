package clean.lib.appdiary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import SolveTra.DailyReportAlarm;
import clean.lib.appdiary.receiver.AppDiaryNotificationReceiver;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class AppDiaryActivityTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The alarm helper keeps the first context it is given; each test has its own application.
        DailyReportAlarm.instance = null;
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void withUsageAccessTheDiaryOpensAndItsDailyReportSwitchSchedulesTheReportAlarm() throws Exception {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        AppDiaryActivity diary = FeatureJumps.open("app_diary");
        assertEquals(View.GONE, diary.findViewById(R.id.v_grant_usage).getVisibility());

        AppDiarySettingsActivity settings = FeatureJumps.start(new Intent(app, AppDiarySettingsActivity.class));
        View toggle = settings.findViewById(R.id.th_toggle_button);
        toggle.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(app.getSharedPreferences("app_diary", 0).getBoolean("daily_report_enabled", true));
        assertNull(alarms.getNextScheduledAlarm());

        toggle.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(app.getSharedPreferences("app_diary", 0).getBoolean("daily_report_enabled", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AppDiaryNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theReportReceiverSchedulesTheNextDayOnlyWhileTheReportIsOn() {
        new AppDiaryNotificationReceiver().onReceive(app, new Intent(app, AppDiaryNotificationReceiver.class));
        long next = alarms.peekNextScheduledAlarm().getTriggerAtMs();
        assertTrue(next > System.currentTimeMillis());

        alarms.getNextScheduledAlarm();
        app.getSharedPreferences("app_diary", 0).edit().putBoolean("daily_report_enabled", false).commit();
        new AppDiaryNotificationReceiver().onReceive(app, new Intent(app, AppDiaryNotificationReceiver.class));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
