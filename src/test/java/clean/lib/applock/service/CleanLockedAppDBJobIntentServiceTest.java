/*
 * Checks that the locked-app cleanup job drops packages the package manager no longer knows and
 * keeps installed ones. The test installs one launcher app, locks it together with a package that
 * was never installed, and runs the job once. It then expects only the installed package to
 * remain.
 */
package clean.lib.applock.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.lock.LockManager;
import app.lock.model.AlertImageKey;
import clean.lib.applock.ui.activity.AppLockSetupTest;

@RunWith(RobolectricTestRunner.class)
public class CleanLockedAppDBJobIntentServiceTest {

    @Before
    public void resetSingletons() {
        // Each test starts with fresh lock singletons, so a lock list from an earlier test cannot
        // leak in.
        AppLockSetupTest.reset();
    }

    @Test
    public void lockedAppsThatAreNoLongerInstalledLeaveTheLockList() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockSetupTest.installLauncherApp("com.example.chat");
        LockManager.getInstance(app).setLockedApps(Arrays.asList("com.example.chat", "com.example.removed"));

        // onHandleWork is called directly on the created service, so the cleanup finishes on the
        // test thread before the assertion runs.
        Robolectric.buildService(CleanLockedAppDBJobIntentService.class).create().get()
                .onHandleWork(new Intent(app, CleanLockedAppDBJobIntentService.class));

        // List.equals compares order and each AlertImageKey, so the test expects exactly one key,
        // for the installed package.
        assertEquals(Collections.singletonList(new AlertImageKey("com.example.chat")),
                LockManager.getInstance(app).getLockedApps());
    }
}
