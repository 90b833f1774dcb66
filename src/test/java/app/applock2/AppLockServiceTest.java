package app.applock2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.lock.LockManager;
import app.lock.PasswordStore;
import app.usage.AppUsageMonitor;
import app.usage.AppUsageState;
import clean.lib.applock.business.lockingscreen.AppLockingActivity;
import clean.lib.applock.business.lockingscreen.LockingScreenManager;
import clean.lib.applock.ui.activity.AppLockSetupTest;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {

    @Before
    public void resetSingletons() {
        AppLockSetupTest.reset();
        AppUsageMonitor.sInstance = null;
        AppUsageState.instance = null;
        LockingScreenManager.instance = null;
    }

    /** The usage events say the package's activity moved to the front (usage access is granted). */
    static void bringToFront(Application app, String packageName) {
        shadowOf((UsageStatsManager) app.getSystemService("usagestats")).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName)
                        .setClass(packageName + ".Main").setTimeStamp(System.currentTimeMillis())
                        .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    @Test
    public void aLockedAppComingToTheFrontIsCoveredByTheLockingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PasswordStore.setPinLock(app, "2468");
        LockManager.getInstance(app).setLockedApps(Collections.singletonList("com.example.chat"));
        bringToFront(app, "com.example.notes");

        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class,
                new Intent(app, AppLockService.class).setAction("start_monitor")).create().startCommand(0, 1);
        Intent started = null;
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (i == 10) {
                bringToFront(app, "com.example.chat");
            }
            started = shadowOf(app).getNextStartedActivity();
            while (started != null && !AppLockingActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedActivity();
            }
        }
        service.destroy();
        assertNotNull(started);
        assertEquals("com.example.chat", started.getStringExtra("package_name"));
    }
}
