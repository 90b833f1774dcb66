/*
 * Robolectric tests that drive the app lock screens: PIN and fingerprint unlock, PIN reset through
 * a security question, locking an app from the list, and locking again after the user has left.
 * Each test stores a PIN with setUpPinLock first. It then either opens the lock through
 * openAppLock, which follows FeatureJumpRouter's started intent into ConfirmLockPinActivity, or
 * builds a screen directly. Screens are chained by reading each activity's next started intent and
 * launching it with AppLockSetupTest.start. That helper class also provides reset, idle,
 * installLauncherApp and typePin.
 */
package clean.lib.applock.ui.activity;

import static clean.lib.applock.ui.activity.AppLockSetupTest.idle;
import static clean.lib.applock.ui.activity.AppLockSetupTest.installLauncherApp;
import static clean.lib.applock.ui.activity.AppLockSetupTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clean.lib.common.ScreenDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.base.FeatureJumpRouter;
import app.lock.LockManager;
import app.lock.PasswordStore;
import app.lock.model.AlertImageKey;
import applock.prefs.AppLockPrefs;
import com.welvelix.common.ui.view.TitleBar;
import crypto.CryptoUtils;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class AppLockUnlockTest {

    /**
     * Runs before every test and delegates to AppLockSetupTest.reset, so each test starts from the
     * state that helper sets up rather than what the previous test left behind.
     */
    @Before
    public void resetSingletons() {
        AppLockSetupTest.reset();
    }

    static void setUpPinLock(String pin) {
        Context context = RuntimeEnvironment.getApplication();
        PasswordStore.setPinLock(context, pin);
        // apply() updates the in-memory preferences at once, so activities started later in the
        // same test already see "inited" as true.
        context.getSharedPreferences("app_lock", 0).edit().putBoolean("inited", true).apply();
    }

    /**
     * Sends each character to the dial listener as its digit value, c - '0', so "2468" arrives as
     * 2, 4, 6, 8; non-digit characters would give values outside 0 to 9.
     */
    static void type(ConfirmLockPinActivity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.dialListener.onKeyPressed(c - '0');
        }
    }

    @Test
    public void wrongPinIsClearedAndRightPinOpensTheLockedAppList() {
        setUpPinLock("2468");
        ConfirmLockPinActivity confirm = openAppLock();

        type(confirm, "1111");
        // A wrong PIN leaves the screen open.
        assertFalse(confirm.isFinishing());
        // The entry is empty only after the main looper is advanced, so clearing the wrong PIN is
        // posted with a delay rather than done at once; three seconds of looper time covers that
        // delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("", confirm.pinEntry.getText().toString());

        type(confirm, "2468");
        assertTrue(confirm.isFinishing());
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AppLockMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Builds a bare host activity, asks the router to jump to the "app_lock" feature, and launches
     * whatever activity the router started, cast as ConfirmLockPinActivity.
     */
    static ConfirmLockPinActivity openAppLock() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        FeatureJumpRouter.jumpToTargetActivityIfNeeded(host,
                new Intent("jump_feature").putExtra("to_feature", "app_lock"));
        return start(shadowOf(host).getNextStartedActivity(), ConfirmLockPinActivity.class);
    }

    @Test
    public void anEnrolledFingerprintUnlocksTheConfirmScreenAndAWrongFingerShakesIt() {
        Context context = RuntimeEnvironment.getApplication();
        setUpPinLock("2468");
        context.getSharedPreferences("app_lock", 0).edit().putBoolean("fingerprint_unlock_enabled", true).apply();
        // The shadow package manager reports a fingerprint sensor, and the shadow
        // FingerprintManager reports hardware with one enrolled fingerprint; together with the
        // preference above, the confirm screen shows its fingerprint area.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        ConfirmLockPinActivity confirm = openAppLock();
        assertEquals(View.VISIBLE, confirm.fingerprintContainer.getVisibility());
        sensor.authenticationFails();
        // A failed match starts an animation on the fingerprint area and keeps the screen open.
        assertNotNull(confirm.fingerprintContainer.getAnimation());
        assertFalse(confirm.isFinishing());

        sensor.authenticationSucceeds();
        // The success result is only acted on after the main looper runs, so the screen is not
        // finishing until then.
        ShadowLooper.idleMainLooper();
        assertTrue(confirm.isFinishing());
        assertEquals(AppLockMainActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotOpensTheSecurityQuestionWhoseRightAnswerLetsANewPinBeChosen() {
        Context context = RuntimeEnvironment.getApplication();
        setUpPinLock("2468");
        // The answer is stored DES-encrypted with PasswordStore.saltValue, so the reset screen
        // must decrypt or encrypt with the same salt for "blue" to match.
        AppLockPrefs.getInstance(context).saveSecurityQuestion("Favourite colour?",
                CryptoUtils.desEncrypt(PasswordStore.saltValue, "blue"));

        ConfirmLockPinActivity confirm = openAppLock();
        TitleBar bar = confirm.findViewById(R.id.title_bar);
        ArrayList<View> forgot = new ArrayList<>();
        // The forgot item is found by its content description equal to R.string.forgot_confirm,
        // not by visible text.
        bar.menuContainer.findViewsWithText(forgot, confirm.getString(R.string.forgot_confirm),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        forgot.get(0).performClick();
        AppLockResetPasswordActivity reset = start(shadowOf(confirm).getNextStartedActivity(),
                AppLockResetPasswordActivity.class);
        assertEquals("Favourite colour?", ((TextView) reset.findViewById(R.id.tv_question)).getText().toString());

        reset.answerInput.setText("red");
        reset.findViewById(R.id.btn_confirm).performClick();
        assertFalse(reset.isFinishing());
        // " blue " passes while "red" did not, so the answer is compared after its surrounding
        // spaces are trimmed.
        reset.answerInput.setText(" blue ");
        reset.findViewById(R.id.btn_confirm).performClick();
        assertTrue(reset.isFinishing());

        ChooseLockPinActivity choose = start(shadowOf(reset).getNextStartedActivity(), ChooseLockPinActivity.class);
        // The new PIN is typed twice, once to choose it and once to confirm it, before the choose
        // screen finishes.
        AppLockSetupTest.typePin(choose, "1357");
        AppLockSetupTest.typePin(choose, "1357");
        assertTrue(choose.isFinishing());
        // The stored hash now matches only the new PIN, so the reset replaced the old hash instead
        // of adding one.
        String hash = context.getSharedPreferences("app_lock", 0).getString("pin_code_hash", null);
        assertTrue(PasswordStore.isPasswordMatch("1357", hash));
        assertFalse(PasswordStore.isPasswordMatch("2468", hash));
    }

    @Test
    public void lockIconOfTheAppListLocksAndUnlocksTheApp() {
        installLauncherApp("com.example.mail");
        setUpPinLock("2468");
        AppLockMainActivity main = Robolectric.buildActivity(AppLockMainActivity.class).setup().get();
        idle();
        RecyclerView list = main.findViewById(R.id.rv_apps);
        // Lays the list out so its rows exist as child views; without this getChildCount would be
        // zero and lockIcon would stay null.
        ScreenDriver.layOut(list);
        View lockIcon = null;
        // Keeps the last row that has an iv_select icon; the assertions below only pass if that
        // row belongs to com.example.mail.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View icon = row.findViewById(R.id.iv_select);
            if (icon != null) {
                lockIcon = icon;
            }
        }
        LockManager lockManager = LockManager.getInstance(main);
        AlertImageKey mail = new AlertImageKey("com.example.mail");
        assertFalse(lockManager.getLockedApps().contains(mail));
        lockIcon.performClick();
        idle();
        assertTrue(lockManager.getLockedApps().contains(mail));
        lockIcon.performClick();
        idle();
        assertFalse(lockManager.getLockedApps().contains(mail));
    }

    @Test
    public void theAppListShownAgainWithNoLockedAppsListsEachAppOnce() {
        installLauncherApp("com.example.mail");
        setUpPinLock("2468");
        ActivityController<AppLockMainActivity> controller = Robolectric.buildActivity(AppLockMainActivity.class).setup();
        idle();
        RecyclerView list = controller.get().findViewById(R.id.rv_apps);
        int rows = list.getAdapter().getItemCount();
        controller.pause().stop();
        controller.restart().start().resume();
        idle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void aLockedScreenRecreatedAfterTheUserLeftAsksForThePinAgain() {
        setUpPinLock("2468");
        ActivityController<AppLockSettingsActivity> controller = Robolectric.buildActivity(AppLockSettingsActivity.class).setup();
        // The user goes home: no screen of the app starts again within 1.5 seconds.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After another second in the background, the screen has been gone for three seconds in
        // all.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // On return the system recreates the screen from its saved state.
        AppLockSettingsActivity restored = controller.recreate().get();
        // The recreated settings screen immediately starts ConfirmLockPinActivity, so the lock
        // applies again.
        Intent next = shadowOf(restored).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ConfirmLockPinActivity.class.getName(), next.getComponent().getClassName());
    }
}
