/*
 * Answers the lock view's callbacks for the floating lock screen. It reads the stored hashes and
 * flags from the screen's launch config and drives the screen's dismissal. Password input is
 * checked against the stored hashes through PasswordStore. A correct password may first open
 * break-in alerts, then dismisses the overlay and posts an UnlockEvent for the package. Mode
 * toggles write the preference and update the live view together, and a lock type choice starts
 * another activity before dismissing. Each method reads the screen's context, packageName or
 * launchConfig, so the screen must already have built its view and config.
 */
package clean.lib.applock.business.lockingscreen;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import model.AppInfo;
import app.lock.db.BreakInRecords;
import org.greenrobot.eventbus.EventBus;
import clean.lib.applock.ui.activity.AppLockResetPasswordActivity;
import clean.lib.applock.ui.activity.BreakInAlertsAfterUnlockActivity;
import clean.lib.applock.ui.view.FakeForceStopDialogView;
import clean.lib.applock.ui.view.LockScreenView;
import events.UnlockEvent;
import app.lock.BreakInManager;
import app.lock.LockManager;
import app.lock.PasswordStore;
import applock.prefs.AppLockPrefs;
import loaders.DlnaUtils;

import fileexplorer.filemanager.ds.R;

public final class FloatLockingCallback implements LockScreenView.LockingViewCallback {

    /**
     * The screen whose context, package name, config and view each callback reads; it is set once,
     * at construction.
     */
    private final FloatWindowLockingScreen screen;

    public FloatLockingCallback(FloatWindowLockingScreen lockingScreen) {
        screen = lockingScreen;
    }

    @Override
    public boolean hasForgotPasswordOption() {
        // The forgot-password option appears only when a security answer is set.
        return screen.launchConfig.hasSecurityAnswer;
    }

    @Override
    public void onPasswordCorrect() {
        final FloatWindowLockingScreen self = screen;
        BreakInManager breakInManager = BreakInManager.getInstance(self.context);
        BreakInManager.BreakInConfig config = breakInManager.config;
        // Break-in alerts are only looked up when the break-in manager has a config with the
        // feature enabled; a null config skips the lookup.
        if (config != null && config.enabled) {
            BreakInRecords records = breakInManager.records;
            // count the break-in reports not seen yet
            Cursor cursor = null;
            int count;
            try {
                // Counts reports still flagged new that have a positive timestamp. The finally
                // block closes the cursor even when the query throws, and that exception then
                // leaves the method before any dismissal.
                cursor = records.dbHelper.getReadableDatabase()
                        .query("break_in_report", null, "is_new = ? AND timestamp > ?", new String[]{"1", "0"}, null,
                                null, null);
                count = cursor.getCount();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // With, say, two unseen reports the alerts activity starts in a new task, since the
            // context held here is the application context and not an activity.
            if (count > 0) {
                FloatWindowLockingScreen.logger.debug("onShowBreakInAlerts");
                Intent intent = new Intent(self.context, BreakInAlertsAfterUnlockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                self.context.startActivity(intent);
            }
        }

        // Dismissal and the unlock event follow every correct password, whether or not alerts were
        // opened.
        self.dismissLockingScreen();
        EventBus.getDefault().post(new UnlockEvent(self.packageName));
    }

    @Override
    public boolean isPartialPasswordCorrect(String password) {
        // This check uses the PIN hash. A null hash is logged and counts as no match, so it never
        // reaches PasswordStore.
        final String pinCodeHash = screen.launchConfig.pinCodeHash;
        if (pinCodeHash == null) {
            FloatWindowLockingScreen.logger.error("mLaunchLockingConfigData.pinCodeHash is null", null);
            return false;
        }
        return PasswordStore.isPasswordMatch(password, pinCodeHash);
    }

    @Override
    public void onModeChanged(final int mode, final boolean enabled) {
        FloatWindowLockingScreen self = screen;
        switch (mode) {
            // Mode 4 toggles hiding the pattern path and mode 5 the random key layout. Each case
            // writes the preference first, so the choice lasts past this screen, then updates the
            // view on screen.
            case 4: {
                final AppLockPrefs prefs = AppLockPrefs.getInstance(self.context);
                prefs.setHidePatternPathEnabled(enabled);
                self.lockingView.setHidePatternPath(enabled);
                break;
            }
            case 5: {
                final AppLockPrefs prefs = AppLockPrefs.getInstance(self.context);
                prefs.setRandomPasswordKeyboardEnabled(enabled);
                self.lockingView.setRandomPasswordKeyboard(enabled);
                break;
            }
            // Modes 0 to 3 and any other value change nothing.
            case 0:
            case 1:
            case 2:
            case 3:
            default:
                // do nothing!
                break;
        }
    }

    @Override
    public void recordWrongPassword(String password) {
        FloatWindowLockingScreen self = screen;
        BreakInManager breakInManager = BreakInManager.getInstance(self.context);
        // The failure is reported with the lock type and package so the break-in manager can tally
        // attempts. Those tallies are cleared when the screen is dismissed.
        breakInManager.onFailedAttempt(self.launchConfig.lockType, self.packageName, password);
    }

    @Override
    public boolean verifyPassword(String password) {
        // Unlike isPartialPasswordCorrect, this check uses the pattern hash and isPasswordValid.
        final String codeHash = screen.launchConfig.patternCodeHash;
        if (codeHash == null) {
            FloatWindowLockingScreen.logger.error("mLaunchLockingConfigData.patternCodeHash is null", null);
            return false;
        }
        return PasswordStore.isPasswordValid(password, codeHash);
    }

    @Override
    public void applyBackground(ImageView imageView) {
        FloatWindowLockingScreen self = screen;
        DlnaUtils.loadBackground(self.context, self.packageName, imageView);
    }

    @Override
    public void onReady() {
        // Runs when the lock view is ready; the fingerprint activity opens only if
        // launchConfig.briroRiaMode is set.
        screen.startFingerprintWithCallback();
    }

    @Override
    public void bindForceStopDialog(FakeForceStopDialogView dialog) {
        FloatWindowLockingScreen self = screen;
        final Context context = self.context;
        AppInfo appInfo = new AppInfo(self.packageName);
        // Loads the locked app's info so the dialog message can name it by its label.
        appInfo.load(self.context);
        dialog.setDialogMessage(context.getString(R.string.dialog_message_fake_force_stop, appInfo.label));
    }

    @Override
    public void onLockTypeSelected(final int type) {
        FloatWindowLockingScreen self = screen;
        // Types 2 and 3 open the confirm-lock activity with different first arguments, and type 3
        // also passes the package. Type 1 opens password reset, and other values start nothing,
        // yet the screen is dismissed in every case.
        switch (type) {
            case 2:
                LockManager.startConfirmLockActivity(self.context, 1, null, true, false, true);
                break;
            case 3:
                LockManager.startConfirmLockActivity(self.context, 3, self.packageName, true, false, true);
                break;
            case 1: {
                final Intent intent = new Intent(self.context, AppLockResetPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                self.context.startActivity(intent);
                break;
            }
        }
        self.dismissLockingScreen();
    }

    @Override
    public void onCancel() {
        // A cancel removes the overlay after 500 ms, the same delay the back key uses.
        screen.dismissLockingScreenDelayed(500);
    }

    @Override
    public void applyIconAndName(ImageView imageView, TextView textView) {
        FloatWindowLockingScreen self = screen;
        DlnaUtils.loadIconAndName(self.context, self.packageName, imageView, textView);
    }
}
