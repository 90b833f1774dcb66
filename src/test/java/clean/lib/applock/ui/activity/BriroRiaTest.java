/*
 * Tests the disguise lock screen and its guide. The first test locks one app, opens
 * BriroRiaActivity, and checks that the app is listed and marked. It also checks the toggle's
 * width, then flips the mark through the presenter's verifyPassword and verifyAnswer. The second
 * test opens the guide from the main lock screen's disguise row. A long press on OK there opens
 * the disguise list and records that the guide was shown.
 */
package clean.lib.applock.ui.activity;

import static clean.lib.applock.ui.activity.AppLockSetupTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import clean.lib.common.ScreenDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.lock.LockManager;
import app.settings.SettingsTest;
import fileexplorer.filemanager.ds.R;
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
        // Only the one locked app is listed.
        assertEquals(1, screen.adapter.items.size());
        AppItem chat = screen.adapter.items.get(0);
        // The first opening of the screen puts every locked app under the disguise lock.
        assertTrue(LockManager.getInstance(app).getLockedAppInfos().get(0).selected);
        ScreenDriver.layOut(screen.findViewById(android.R.id.content));
        // The toggle must be at least 20 dp wider than its holder; density turns dp into pixels,
        // so at density 2 the margin is 40 px.
        assertTrue(screen.toggleButton.getWidth() >= screen.toggleButton.holderView.getWidth() + 20 * screen.getResources().getDisplayMetrics().density);
        BriroRiaPresenter presenter = (BriroRiaPresenter) screen.presenterDelegate.getPresenter();

        // The test expects verifyPassword to clear the app's mark and, after idling, verifyAnswer
        // to set it again.
        presenter.verifyPassword(chat);
        idle();
        assertFalse(LockManager.getInstance(app).getLockedAppInfos().get(0).selected);
        presenter.verifyAnswer(chat);
        idle();
        assertTrue(LockManager.getInstance(app).getLockedAppInfos().get(0).selected);
    }

    /** The first tap on "Disguise lock" shows the guide; a long press on its sample dialog's OK opens the disguise list. */
    @Test
    public void theDisguiseLockGuideOpensFirstAndALongPressOnItsOkOpensTheDisguiseList() {
        AppLockUnlockTest.setUpPinLock("2468");
        AppLockMainActivity main = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        idle();
        SettingsTest.row(main, main.getString(R.string.item_text_applock_disguise)).performClick();
        // The first tap on the disguise row goes to the guide, not straight to the list.
        BriroRiaGuideActivity guide = AppLockSetupTest.start(shadowOf(main).getNextStartedActivity(), BriroRiaGuideActivity.class);
        assertNotNull(guide.lottieView.getComposition());

        // A long press is what opens the list; the guide then finishes and stores
        // shown_disguise_lock_guide.
        guide.findViewById(R.id.btn_ok).performLongClick();
        assertTrue(guide.isFinishing());
        assertEquals(BriroRiaActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.getSharedPreferences("app_lock", 0).getBoolean("shown_disguise_lock_guide", false));
    }
}
