/*
 * Shows a full-screen lock over the app named by the "package_name" extra, using a LockScreenView
 * set up from the launchConfig held by LockingScreenManager. The inner callback checks entered
 * codes against the stored hashes, records wrong entries with BreakInManager and opens reset or
 * confirm screens. A correct code or a fingerprint match finishes the activity and posts an
 * UnlockEvent carrying the package name. The static isLockingScreenShowing flag is set in onCreate
 * and cleared in finish and onDestroy. The activity is registered on EventBus between onCreate and
 * onDestroy so it can be dismissed, or have fingerprint auth restarted, from outside.
 */
package clean.lib.applock.business.lockingscreen;

import app.core.Logger2;
import app.lock.BreakInManager;
import app.lock.FingerprintAuthHelper;
import app.lock.LockManager;
import app.lock.PasswordStore;
import app.ui.BaseActivity2;
import applock.prefs.AppLockPrefs;
import fingerprint.AuthCallback;
import loaders.DlnaUtils;
import analytics.Analytics;
import model.AppInfo;
import events.UnlockEvent;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import clean.lib.applock.ui.activity.AppLockResetPasswordActivity;
import clean.lib.applock.ui.view.FakeForceStopDialogView;
import clean.lib.applock.ui.view.LockScreenView;

import com.safedk.android.utils.Logger;

import fileexplorer.filemanager.ds.R;

import org.greenrobot.eventbus.ThreadMode;

public class AppLockingActivity extends BaseActivity2 {
    public static final Logger2 LOG = Logger2.forClass(AppLockingActivity.class);
    /**
     * Volatile because it is static and may be read outside this activity's own lifecycle calls.
     */
    public static volatile boolean isLockingScreenShowing = false;
    public LockingScreenManager.LaunchLockingConfig launchConfig;
    public LockScreenView lockingView;
    public String packageName;
    public boolean briroRiaMode = false;
    public final LockScreenView.LockingViewCallback lockingViewCallback = new LockingViewCallbackImpl();

    @Override
    public final void finish() {
        // Cleared before super.finish, so anything that reacts to the finish already sees the lock
        // as gone.
        isLockingScreenShowing = false;
        // As the overlay's dismissal does, so the next lock screen counts wrong codes from zero.
        BreakInManager.getInstance(this).attemptCounts.clear();
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // Go to the home screen instead of returning to the locked app.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        try {
            // finish is inside the try, so if the home intent cannot be started the error is
            // logged and the lock screen stays up.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, intent);
            finish();
        } catch (Exception e) {
            LOG.error((String) null, e);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        isLockingScreenShowing = true;
        // launchConfig is dereferenced a few lines later without a null check, so
        // LockingScreenManager must hold a config before this activity is started.
        this.launchConfig = LockingScreenManager.getInstance(this).launchConfig;
        Intent intent = getIntent();
        this.packageName = intent.getStringExtra("package_name");
        // The extra key is "disguise_lock_mode_enabled", and it defaults to false when absent.
        this.briroRiaMode = intent.getBooleanExtra("disguise_lock_mode_enabled", false);
        this.lockingView = new LockScreenView(this);
        this.lockingView.setFitsSystemWindows(false);
        this.lockingView.setBriroRiaModeEnabled(this.briroRiaMode);
        this.lockingView.setLockType(this.launchConfig.lockType);
        this.lockingView.setHidePatternPath(this.launchConfig.hidePatternPath);
        this.lockingView.setRandomPasswordKeyboard(this.launchConfig.randomPasswordKeyboard);
        this.lockingView.setFingerprintVisibility(this.launchConfig.fingerprintEnabled);
        this.lockingView.setLockingViewCallback(this.lockingViewCallback);
        this.lockingView.setVibrationFeedbackEnabled(this.launchConfig.vibrationFeedbackEnabled);
        // lockingView is already assigned here, so a fingerprint failure that arrives early still
        // has a view to shake.
        startFingerprintAuth();
        setContentView(this.lockingView);
        // The check skips registering a second time when onCreate runs again on the same instance.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }


    private class LockingViewCallbackImpl implements LockScreenView.LockingViewCallback {
        LockingViewCallbackImpl() {
        }

        @Override
        public void onCancel() {
            AppLockingActivity.this.finish();
        }

        @Override
        public boolean isPartialPasswordCorrect(String str) {
            // A PIN entry is matched against pinCodeHash; with no hash stored, every entry is
            // rejected rather than throwing.
            if (AppLockingActivity.this.launchConfig.pinCodeHash != null) {
                return PasswordStore.isPasswordMatch(str, AppLockingActivity.this.launchConfig.pinCodeHash);
            }
            AppLockingActivity.LOG.error("mLaunchLockingConfigData.pinCodeHash is null", null);
            return false;
        }

        @Override
        public boolean verifyPassword(String str) {
            // A pattern entry is checked against patternCodeHash with isPasswordValid; with no
            // hash stored, it returns false.
            if (AppLockingActivity.this.launchConfig.patternCodeHash != null) {
                return PasswordStore.isPasswordValid(str, AppLockingActivity.this.launchConfig.patternCodeHash);
            }
            AppLockingActivity.LOG.error("mLaunchLockingConfigData.patternCodeHash is null", null);
            return false;
        }

        @Override
        public void onReady() {
            AppLockingActivity.this.startFingerprintAuth();
        }

        @Override
        public void onLockTypeSelected(int i) {
            // 1 opens the password reset screen; 2 and 3 open the confirm-lock screen with modes 1
            // and 3, where only 3 passes the locked package name. Any other value does nothing.
            switch (i) {
                case 1:
                    AppLockingActivity appLockingActivity = AppLockingActivity.this;
                    safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(appLockingActivity, new Intent(appLockingActivity, AppLockResetPasswordActivity.class));
                    return;
                case 2:
                    LockManager.startConfirmLockActivity(AppLockingActivity.this, 1, (String) null, false, true, false);
                    return;
                case 3:
                    LockManager.startConfirmLockActivity(AppLockingActivity.this, 3, AppLockingActivity.this.packageName, false, true, false);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void applyIconAndName(ImageView imageView, TextView textView) {
            DlnaUtils.loadIconAndName(AppLockingActivity.this, AppLockingActivity.this.packageName, imageView, textView);
        }

        @Override
        public void applyBackground(ImageView imageView) {
            DlnaUtils.loadBackground(AppLockingActivity.this, AppLockingActivity.this.packageName, imageView);
        }

        @Override
        public void onPasswordCorrect() {
            // finish runs before the post, so by the time UnlockEvent goes out,
            // isLockingScreenShowing is already false.
            AppLockingActivity.this.finish();
            org.greenrobot.eventbus.EventBus.getDefault().post(new UnlockEvent(AppLockingActivity.this.packageName));
        }

        @Override
        public void onModeChanged(int i, boolean z) {
            // Only mode 4 is handled: the choice is saved in AppLockPrefs and applied to the live
            // view at once.
            if (i == 4) {
                AppLockingActivity appLockingActivity = AppLockingActivity.this;
                AppLockPrefs.getInstance(appLockingActivity).setHidePatternPathEnabled(z);
                AppLockingActivity.this.lockingView.setHidePatternPath(z);
            }
        }

        @Override
        public void bindForceStopDialog(FakeForceStopDialogView fakeForceStopDialogView) {
            // The app's label is loaded so the disguised force-stop message can name the locked
            // app.
            AppInfo appInfo = new AppInfo(AppLockingActivity.this.packageName);
            appInfo.load(AppLockingActivity.this);
            fakeForceStopDialogView.setDialogMessage(AppLockingActivity.this.getString(R.string.dialog_message_fake_force_stop, new Object[]{appInfo.label}));
        }

        @Override
        public boolean hasForgotPasswordOption() {
            return AppLockingActivity.this.launchConfig.hasSecurityAnswer;
        }

        @Override
        public void recordWrongPassword(String str) {
            // The application context is used for the BreakInManager singleton; the lock type,
            // package and wrong entry are recorded together.
            BreakInManager.getInstance(AppLockingActivity.this.getApplicationContext()).onFailedAttempt(AppLockingActivity.this.launchConfig.lockType, AppLockingActivity.this.packageName, str);
        }

        /**
         * Logs the call, then starts the activity unless the intent is null. The calls inside this
         * callback resolve to this copy.
         */
        public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    public final void startFingerprintAuth() {
        // Does nothing when fingerprint is off in launchConfig. It can run more than once, from
        // onCreate, onReady and LockingScreenEvent.
        if (this.launchConfig.fingerprintEnabled) {
            FingerprintAuthHelper.getInstance(this).startAuthenticate(new AuthCallback() {
                @Override
                public void onAuthFailed() {
                    AppLockingActivity.this.lockingView.shakeContainers();
                }

                @Override
                public void onAuthError(int i) {
                    // Only error code 1 shows a short toast; other error codes are ignored.
                    if (i == 1) {
                        AppLockingActivity appLockingActivity = AppLockingActivity.this;
                        Toast.makeText(appLockingActivity, appLockingActivity.getString(R.string.toast_try_too_many_with_fingerprint), 0).show();
                    }
                }

                @Override
                public void onAuthSucceeded() {
                    AppLockingActivity.this.finish();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UnlockEvent(AppLockingActivity.this.packageName));
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to an activity being torn
        // down.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Cleared here as well as in finish, so the flag also resets when the activity is
        // destroyed without finish being called.
        isLockingScreenShowing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissLockingScreenEvent(LockingScreenLauncher.DismissLockingScreenEvent dismissLockingScreenEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReInitFingerprintEvent(LockingScreenLauncher.LockingScreenEvent lockingScreenEvent) {
        startFingerprintAuth();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Analytics.getInstance().logScreen("activity_locking_screen");
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Zero animations remove the transition when the lock screen leaves the foreground.
        overridePendingTransition(0, 0);
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
