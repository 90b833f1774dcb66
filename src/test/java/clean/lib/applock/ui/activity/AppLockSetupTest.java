/*
 * Drives the first-time app lock setup end to end and holds the helpers the other lock tests
 * share. The helpers clear the lock singletons, register fake launcher apps, start activities into
 * the resumed state, and let background work settle. One test routes the app_lock jump to the
 * setup screen, picks an app, and sets a PIN twice. It then checks that the app is locked and the
 * lock prefs are written. A second test checks that a half-drawn pattern survives recreation of
 * the screen.
 */
package clean.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import clean.lib.common.ScreenDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.base.FeatureJumpRouter;
import app.lock.BreakInManager;
import app.lock.FingerprintAuthHelper;
import app.lock.LockAppsManager;
import app.lock.LockManager;
import app.lock.core.AppLockConfig;
import app.lock.core.AppLockManager;
import app.lock.db.LockDatabaseHelper;
import applock.prefs.AppLockPrefs;
import app.lock.model.AlertImageKey;
import app.applock.ChooseLockPinKeypadListener;
import clean.lib.applock.ui.view.PatternLockViewFixed;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class AppLockSetupTest {

    /** The lock singletons keep the Application of the test that made them: each test starts anew. */
    @Before
    public void resetSingletons() {
        reset();
    }

    public static void reset() {
        LockManager.instance = null;
        AppLockPrefs.instance = null;
        LockDatabaseHelper.instance = null;
        LockAppsManager.instance = null;
        BreakInManager.instance = null;
        AppLockManager.instance = null;
        AppLockConfig.instance = null;
        FingerprintAuthHelper.instance = null;
    }

    /**
     * Registers the component packageName + ".Main" with a MAIN/LAUNCHER filter in the shadow
     * package manager, so launcher queries list the app; "com.example.chat" becomes
     * com.example.chat.Main. The filter is attached to the component registered just before it.
     */
    public static void installLauncherApp(String packageName) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Fails fast if the router or activity started a different screen from the one the test
        // expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
        idle();
        return activity;
    }

    /** Lets the background tasks finish and their results reach the main thread. */
    public static void idle() {
        // Twenty rounds of a one-second looper idle and a 50 ms real sleep give background threads
        // about a second of wall time to post results. The final idle runs whatever the last sleep
        // let in.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The next screen the activity starts, waiting up to ten seconds for its background task. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls up to 100 times at 100 ms, so it waits at most about ten seconds. It returns null
        // if no activity was started in that time.
        Intent next = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    static void typePin(ChooseLockPinActivity activity, String pin) {
        ChooseLockPinKeypadListener keypad = new ChooseLockPinKeypadListener(activity);
        for (char c : pin.toCharArray()) {
            // Each digit character is sent as its key value: '1' minus '0' gives 1.
            keypad.onKeyPressed(c - '0');
        }
        // After the digits the helper presses key 100 once, and the tests call it once for the
        // entry and once for the confirmation.
        keypad.onKeyPressed(100);
    }

    @Test
    public void firstSetupWithPinLocksThePickedApp() throws Exception {
        installLauncherApp("com.example.chat");
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Intent jump = new Intent("jump_feature").putExtra("to_feature", "app_lock");
        // No lock has been set up yet, so the router must handle the jump and start the init
        // screen.
        assertTrue(FeatureJumpRouter.jumpToTargetActivityIfNeeded(host, jump));

        InitAppLockActivity init = start(shadowOf(host).getNextStartedActivity(), InitAppLockActivity.class);
        java.util.List<AlertImageKey> apps = init.appListAdapter.items;
        AlertImageKey chat = new AlertImageKey("com.example.chat");
        assertTrue(apps.contains(chat));
        // A tap on the app's row in the list picks it.
        androidx.recyclerview.widget.RecyclerView list = init.findViewById(fileexplorer.filemanager.ds.R.id.rv_apps);
        // The list must be laid out before findViewHolderForAdapterPosition can return a holder
        // for the row.
        ScreenDriver.layOut(list);
        assertFalse(init.appListAdapter.selectedItems.contains(chat));
        list.findViewHolderForAdapterPosition(apps.indexOf(chat)).itemView.performClick();
        assertTrue(init.appListAdapter.selectedItems.contains(chat));
        init.enableButton.performClick();

        InitLockPatternActivity pattern = start(shadowOf(init).getNextStartedActivity(), InitLockPatternActivity.class);
        // The pattern screen offers a switch to PIN; the test follows the PIN path from here.
        pattern.findViewById(fileexplorer.filemanager.ds.R.id.v_use_pin_code).performClick();
        InitLockPinActivity pin = start(shadowOf(pattern).getNextStartedActivity(), InitLockPinActivity.class);
        typePin(pin, "1357");
        typePin(pin, "1357");

        // The move to the security question happens after a background task, so the test polls for
        // it instead of reading the next started activity once.
        Intent next = nextStarted(pin);
        assertEquals(SecurityQuestionActivity.class.getName(), next.getComponent().getClassName());
        LockManager lockManager = LockManager.getInstance(pin);
        assertTrue(lockManager.getLockedApps().contains(chat));
        assertEquals(2, pin.getSharedPreferences("app_lock", 0).getInt("lock_type", 0));
        assertTrue(pin.getSharedPreferences("app_lock", 0).getBoolean("inited", false));
    }

    @Test
    public void aPatternDrawnOnceIsStillAwaitingConfirmationAfterTheScreenIsRecreated() {
        ActivityController<ChooseLockPatternActivity> controller = Robolectric.buildActivity(ChooseLockPatternActivity.class).setup();
        // The pattern is the top row plus the middle-right dot, four dots in all.
        ArrayList<PatternLockViewFixed.Dot> pattern = new ArrayList<>(List.of(new PatternLockViewFixed.Dot(0, 0),
                new PatternLockViewFixed.Dot(0, 1), new PatternLockViewFixed.Dot(0, 2), new PatternLockViewFixed.Dot(1, 2)));
        controller.get().patternListener.onPatternDetected(pattern);
        // Recreation goes through saved state, so the title asking for confirmation shows the
        // first drawing was kept.
        ChooseLockPatternActivity activity = controller.recreate().get();
        assertEquals(activity.getString(R.string.lockpattern_need_to_confirm), activity.titleView.getText().toString());
        activity.patternListener.onPatternDetected(pattern);
        // Drawing the same pattern again completes the confirmation and shows the done button.
        assertEquals(View.VISIBLE, activity.doneButton.getVisibility());
    }
}
