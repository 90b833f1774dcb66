package clean.lib.applock.ui.activity;

import static clean.lib.applock.ui.activity.AppLockSetupTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.lock.LockManager;
import app.lock.model.AppItem;
import clean.lib.applock.ui.presenter.BriroRiaPresenter;

@RunWith(RobolectricTestRunner.class)
public class BriroRiaTest {

    @Before
    public void resetSingletons() {
        AppLockSetupTest.reset();
    }

    @Test
    public void lockedAppsAreDisguisedOnFirstOpeningAndCanBeUnmarkedAndMarked() {
        Application app = RuntimeEnvironment.getApplication();
        AppLockSetupTest.installLauncherApp("com.example.chat");
        LockManager.getInstance(app).setLockedApps(Collections.singletonList("com.example.chat"));

        BriroRiaActivity screen = AppLockSetupTest.start(new Intent(app, BriroRiaActivity.class), BriroRiaActivity.class);
        assertEquals(1, screen.adapter.items.size());
        AppItem chat = screen.adapter.items.get(0);
        // The first opening of the screen puts every locked app under the disguise lock.
        assertTrue(LockManager.getInstance(app).getLockedAppInfos().get(0).selected);
        BriroRiaPresenter presenter = (BriroRiaPresenter) screen.presenterDelegate.getPresenter();

        presenter.verifyPassword(chat);
        idle();
        assertFalse(LockManager.getInstance(app).getLockedAppInfos().get(0).selected);
        presenter.verifyAnswer(chat);
        idle();
        assertTrue(LockManager.getInstance(app).getLockedAppInfos().get(0).selected);
    }
}
