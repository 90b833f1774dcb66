/*
 * Runs AppLockService under Robolectric with fabricated usage-stats events and checks the locking
 * activity it starts. A PIN lock and a locked package are set up first. Then another app and,
 * later, the locked package are moved to the front while the service polls. The started intents
 * are scanned for AppLockingActivity. The disguise case opens the disguise screen beforehand and
 * then builds the locking activity from that intent to inspect its views. Shared singletons are
 * cleared before each test so no state carries across.
 */
package app.applock2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import clean.lib.applock.ui.activity.BriroRiaActivity;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {

    /**
     * Clears the usage-monitor, usage-state and locking-screen singletons so each test starts its
     * own monitor state.
     */
    @Before
    public void resetSingletons() {
        AppLockSetupTest.reset();
        AppUsageMonitor.sInstance = null;
        AppUsageState.instance = null;
        LockingScreenManager.instance = null;
    }

    /** The usage events say the package's activity moved to the front (usage access is granted). */
    static void bringToFront(Application app, String packageName) {
        // Adds a MOVE_TO_FOREGROUND event for packageName's ".Main" class, stamped with the
        // current time, to the shadow usage stats manager.
        shadowOf((UsageStatsManager) app.getSystemService("usagestats")).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName)
                        .setClass(packageName + ".Main").setTimeStamp(System.currentTimeMillis())
                        .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    @Test
    public void aLockedAppComingToTheFrontIsCoveredByTheLockingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PasswordStore.setPinLock(app, "2468");
        // Only this package is locked, so the notes app brought to the front first must not
        // trigger the lock.
        LockManager.getInstance(app).setLockedApps(Collections.singletonList("com.example.chat"));
        Intent started = lockingScreenOnceInFront(app, "com.example.chat");
        assertNotNull(started);
        assertEquals("com.example.chat", started.getStringExtra("package_name"));
    }

    /** Runs the lock service while another app and then the package come to the front; the locking screen it starts. */
    static Intent lockingScreenOnceInFront(Application app, String packageName) throws Exception {
        // An unlocked app is put in front before the service starts, so the locked package later
        // arrives as a change of foreground app.
        bringToFront(app, "com.example.notes");
        // The service is created and sent the "start_monitor" action with flags 0 and start id 1.
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class,
                new Intent(app, AppLockService.class).setAction("start_monitor")).create().startCommand(0, 1);
        Intent started = null;
        // Polls for up to 40 rounds, each sleeping 100 ms in real time and running 100 ms of
        // main-looper time, which is about four seconds in all.
        for (int i = 0; i < 40 && started == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The locked package comes to the front only at round 10, about a second in, after the
            // monitor has seen the notes app.
            if (i == 10) {
                bringToFront(app, packageName);
            }
            // Started activities other than AppLockingActivity are skipped; the loop ends at the
            // first locking screen or when the rounds run out.
            started = shadowOf(app).getNextStartedActivity();
            while (started != null && !AppLockingActivity.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedActivity();
            }
        }
        // The service is destroyed before returning, so its monitoring does not run into the next
        // test.
        service.destroy();
        return started;
    }

    /** A locked app under the disguise lock is covered by the fake force-stop dialog, which names it. */
    @Test
    public void aDisguisedAppIsCoveredByTheFakeForceStopDialogNamingTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs the package as a launcher app on the shadow package manager.
        AppLockSetupTest.installLauncherApp("com.example.chat");
        PasswordStore.setPinLock(app, "2468");
        LockManager.getInstance(app).setLockedApps(Collections.singletonList("com.example.chat"));
        // The disguise screen's first opening puts the locked apps under the disguise lock.
        Robolectric.buildActivity(BriroRiaActivity.class).setup();
        // Lets the disguise screen's pending work finish before the service is started.
        AppLockSetupTest.idle();

        Intent started = lockingScreenOnceInFront(app, "com.example.chat");
        assertTrue(started.getBooleanExtra("disguise_lock_mode_enabled", false));
        // The locking activity is built from the intent the service started, so it sees the same
        // extras.
        AppLockingActivity lock = Robolectric.buildActivity(AppLockingActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, lock.lockingView.disguiseContainer.getVisibility());
        // The fake dialog's message uses "com.example.chat" as the app's name.
        assertEquals("Unfortunately, com.example.chat has stopped.", lock.lockingView.forceStopDialog.tvMessage.getText().toString());
        assertEquals("com.example.chat", ((TextView) lock.findViewById(R.id.tv_name)).getText().toString());
    }
}
