/*
 * Builds the app-lock settings screen as three item lists (main, security, advanced), each shown
 * through a BaseListAdapter on its own TorveTor view. Each toggle's starting state is read from
 * the "app_lock" SharedPreferences, and every toggle reports to one shared listener that
 * dispatches on the item id and writes back through LockManager, AppLockPrefs or the preferences
 * file directly. The fingerprint item is added only when the hardware is detected and fingerprints
 * are enrolled, and the vibration item only when the device has a vibrator. onStart relies on
 * fields set in onCreate: it shows whichever of the pattern-path and random-keyboard items matches
 * the stored lock type and resyncs its toggle.
 */
package clean.lib.applock.ui.activity;

import common.FragmentActionListener;
import common.FragmentClickListener;
import app.clean.ui.StringFormatter;

import app.util.ActivityLauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.applock2.AppLockService;
import app.core.Logger2;
import fingerprint.FingerprintAuthenticator;
import app.lock.FingerprintAuthHelper;
import app.lock.LockManager;
import app.torvetor.BaseListAdapter;
import app.torvetor.OperationItemView;
import app.torvetor.ThinkItemView;
import app.ui.click.ButtonClickHandler;
import settings.SettingsItemClickHandler;

import applock.prefs.AppLockPrefs;

import clean.lib.applock.config.ConfigChangeController;

import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.torvetor.TorveTor;
import com.welvelix.common.ui.torvetor.ThinkToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

public class AppLockSettingsActivity extends BaseLockActivity {

    /**
     * Shared static logger; startChooseLockActivity reports unsupported lock types through it.
     */
    public static final Logger2 log = new Logger2("AppLockSettingsActivity");

    /**
     * Kept as fields, unlike the other items, because onStart changes their visibility and toggle
     * state on every start.
     */
    public ThinkToggleItemView hidePatternPathItem;
    public ThinkToggleItemView randomKeyboardItem;
    /**
     * Both singletons are assigned in onCreate, and the toggle listener dereferences them, so no
     * toggle may fire before onCreate has run.
     */
    public LockManager lockManager;
    public AppLockPrefs presenter;

    // Lock type 1 is the pattern lock, 2 is the PIN lock
    public static void startChooseLockActivity(AppLockSettingsActivity activity, int lockType) {
        // Both branches build the same kind of intent with the boolean extra "to_reset" set to
        // true; only the target activity class differs.
        if (lockType == 1) {
            Intent intent = new Intent(activity, ChooseLockPatternActivity.class);
            intent.putExtra("to_reset", true);
            activity.startActivity(intent);
        } else if (lockType == 2) {
            Intent intent = new Intent(activity, ChooseLockPinActivity.class);
            intent.putExtra("to_reset", true);
            activity.startActivity(intent);
        } else {
            // Any other value, such as 0 or 3, is only logged, and no activity is started.
            log.error(StringFormatter.concat("Unexpected lockType: ", lockType), null);
        }
    }

    /**
     * Dialog that offers the pattern and PIN choices; its type parameter ties it to
     * AppLockSettingsActivity as the host.
     */
    public static class ChooseLockTypeDialog extends BaseDialogFragment.ThinkDialogFragment<AppLockSettingsActivity> {

        public static final int defaultCode = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Inflated with no parent because the dialog builder takes ownership of the view as
            // its custom content.
            View view = View.inflate(getContext(), R.layout.dialog_choose_applock_type, null);

            View patternView = view.findViewById(R.id.v_pattern);
            // Both choice views get listeners built from this fragment and the code 2. What a
            // click actually does is decided by those listener classes, not here.
            patternView.setOnClickListener(new FragmentClickListener(this, 2));

            View pinView = view.findViewById(R.id.v_pin);
            pinView.setOnClickListener(new FragmentActionListener(this, 2));

            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getContext());

            dialogBuilder.setTitle(R.string.dialog_title_choose_lock_type);
            dialogBuilder.customView = view;
            return dialogBuilder.create();
        }
    }

    /**
     * Single listener shared by every toggle on the screen; the id it receives is the one passed
     * to each ThinkToggleItemView constructor (1, 102, 103, 105, 201, 202 or 203).
     */
    public final ThinkToggleItemView.ItemToggleListener toggleClickListener = new ThinkToggleItemView.ItemToggleListener() {
        @Override
        public final boolean allowToggle(int id, boolean status) {
            // Never vetoes a change, so every tap flips the toggle and reaches onItemToggled.
            return true;
        }

        @Override
        public final void onItemToggled(int id, boolean isOn) {
            SharedPreferences sp;
            SharedPreferences.Editor editor;
            // An id not listed here falls through the switch without any effect.
            switch (id) {
                case 1:
                    // The enabled flag is stored first; only then is monitoring started or
                    // stopped.
                    LockManager.getInstance(AppLockSettingsActivity.this).setLockEnabled(isOn);
                    if (isOn) {
                        lockManager.startMonitor();
                    } else {
                        // Turning the lock off does not call LockManager. It sends a
                        // "stop_monitor" action to AppLockService through ActivityLauncher, using
                        // the manager's context.
                        Context lockContext = lockManager.appContext;
                        Intent intent = new Intent(lockContext, AppLockService.class);
                        intent.setAction("stop_monitor");
                        ActivityLauncher.getInstance(lockContext)
                                .startService(intent, false, false, new androidx.core.content.nvJULBLc_2(2));
                    }
                    break;
                case 102:
                    presenter.setHidePatternPathEnabled(isOn);
                    break;
                case 103:
                    presenter.setRandomPasswordKeyboardEnabled(isOn);
                    break;
                // The fingerprint setting is written straight to the "app_lock" file of the
                // presenter's context rather than through a presenter setter.
                case 105:
                    Context context = presenter.appContext;
                    sp = context.getSharedPreferences("app_lock", 0);
                    // If no preferences object is returned, nothing is written and no config
                    // change is announced.
                    if (sp != null) {
                        editor = sp.edit();
                    } else {
                        editor = null;
                    }

                    if (editor != null) {
                        editor.putBoolean("fingerprint_unlock_enabled", isOn);
                        editor.apply();
                        // Sent only after apply has queued the write. The code 7 identifies this
                        // setting to ConfigChangeController.
                        ConfigChangeController.notifyConfigChanged(7, context);
                    }
                    break;
                case 201:
                    presenter.setDelayLockEnabled(isOn);
                    break;
                case 202:
                    // Uses the activity's own context, and unlike ids 105 and 203 it sends no
                    // config-change notification after writing.
                    sp = getSharedPreferences("app_lock", 0);
                    if (sp != null) {
                        editor = sp.edit();
                    } else {
                        editor = null;
                    }

                    if (editor != null) {
                        editor.putBoolean("lock_new_apps_hint_enabled", isOn);
                        editor.apply();
                    }
                    break;
                case 203:
                    // Follows the same write-then-notify pattern as id 105, but reports the change
                    // with code 15.
                    SharedPreferences sp_apps = presenter.appContext.getSharedPreferences("app_lock", 0);
                    SharedPreferences.Editor editor_app = null;
                    if (sp_apps != null) {
                        editor_app = sp_apps.edit();
                    }

                    if (editor_app != null) {
                        editor_app.putBoolean("vibration_feedback_enabled", isOn);
                        editor_app.apply();
                        ConfigChangeController.notifyConfigChanged(15, presenter.appContext);
                    }
                    break;
            }
        }
    };

    /**
     * Handles taps on the non-toggle operation items 101 (change password) and 104 (security
     * question); it is built from this activity and the code 3.
     */
    public final SettingsItemClickHandler itemClickListener = new SettingsItemClickHandler(this, 3);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_applock_settings);
        // Both singletons are fetched before any item is created, so the listener already has them
        // when a toggle fires.
        presenter = AppLockPrefs.getInstance(this);
        lockManager = LockManager.getInstance(this);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.settings);
        configure.setBackClickListener(new ButtonClickHandler(this, 7));

        configure.apply();

        SharedPreferences sharedPreferences;

        List<ThinkItemView> thinkItemViewList = new ArrayList<>();
        // Every read below falls back to the stated default both when the key is absent and when
        // no preferences object is returned; for lock_enabled that default is off.
        sharedPreferences = getSharedPreferences("app_lock", 0);
        ThinkToggleItemView thinkToggleItemView = new ThinkToggleItemView(this, 1,
            getString(R.string.enable),
            sharedPreferences != null && sharedPreferences.getBoolean("lock_enabled", false));
        thinkToggleItemView.setToggleButtonClickListener(toggleClickListener);
        thinkItemViewList.add(thinkToggleItemView);

        TorveTor torveTor = findViewById(R.id.tl_main);
        BaseListAdapter mAdapter = new BaseListAdapter(thinkItemViewList);
        torveTor.setAdapter(mAdapter);

        List<ThinkItemView> securityItemViewList = new ArrayList<ThinkItemView>();
        OperationItemView operationItemView = new OperationItemView(this, 101,
            getString(R.string.item_text_change_password));
        operationItemView.setThinkItemClickListener(itemClickListener);
        securityItemViewList.add(operationItemView);

        sharedPreferences = getSharedPreferences("app_lock", 0);
        // Both the pattern-path and random-keyboard items are always added to the list; onStart
        // later hides the one that does not match the lock type.
        hidePatternPathItem = new ThinkToggleItemView(this, 102, getString(R.string.item_text_hidden_lock_pattern_path),
            sharedPreferences != null && sharedPreferences.getBoolean("hide_pattern_path_enabled", false));
        hidePatternPathItem.setComment(getString(R.string.item_comment_hidden_lock_pattern_path));
        hidePatternPathItem.setToggleButtonClickListener(toggleClickListener);
        securityItemViewList.add(hidePatternPathItem);

        sharedPreferences = getSharedPreferences("app_lock", 0);
        randomKeyboardItem = new ThinkToggleItemView(this, 103, getString(R.string.item_text_random_password_keyboard),
            sharedPreferences != null && sharedPreferences.getBoolean("random_password_keyboard_enabled", false));
        randomKeyboardItem.setComment(getString(R.string.item_comment_random_password_keyboard));
        randomKeyboardItem.setToggleButtonClickListener(toggleClickListener);
        securityItemViewList.add(randomKeyboardItem);

        operationItemView = new OperationItemView(this, 104, getString(R.string.item_text_security_question));
        operationItemView.setThinkItemClickListener(itemClickListener);
        securityItemViewList.add(operationItemView);

        // The fingerprint manager is taken from the authenticator held by the
        // FingerprintAuthHelper singleton.
        FingerprintManagerCompat fingerprintAuthenticator = FingerprintAuthHelper.getInstance(this).authenticator.fingerprintManager;
        boolean available;
        // An exception from the hardware query is logged through FingerprintAuthenticator's logger
        // and treated as having no hardware, so the item is simply left out.
        try {
            available = fingerprintAuthenticator.isHardwareDetected();
        } catch (Exception e) {
            FingerprintAuthenticator.log.error(null, e);
            available = false;
        }
        // hasEnrolledFingerprints sits outside the try block and is called only when hardware was
        // detected, because && short-circuits.
        if (available && (fingerprintAuthenticator.hasEnrolledFingerprints())) {
            sharedPreferences = getSharedPreferences("app_lock", 0);
            ThinkToggleItemView fingerprintUnlockToggleItemView = new ThinkToggleItemView(this, 105,
                getString(R.string.item_text_fingerprint_unlock),
                sharedPreferences != null && sharedPreferences.getBoolean("fingerprint_unlock_enabled", false));
            fingerprintUnlockToggleItemView.setToggleButtonClickListener(toggleClickListener);
            securityItemViewList.add(fingerprintUnlockToggleItemView);
        }

        // The torveTor and mAdapter variables are reused for the security section.
        torveTor = findViewById(R.id.tl_security);
        mAdapter = new BaseListAdapter(securityItemViewList);
        torveTor.setAdapter(mAdapter);

        List<ThinkItemView> advancedItemViewList = new ArrayList<ThinkItemView>();
        sharedPreferences = getSharedPreferences("app_lock", 0);
        ThinkToggleItemView delayLockItemView = new ThinkToggleItemView(this, 201,
            getString(R.string.item_text_delay_lock),
            sharedPreferences != null && sharedPreferences.getBoolean("delay_lock_enabled", false));
        delayLockItemView.setComment(getString(R.string.item_comment_delay_lock));
        delayLockItemView.setToggleButtonClickListener(toggleClickListener);
        advancedItemViewList.add(delayLockItemView);

        sharedPreferences = getSharedPreferences("app_lock", 0);
        ThinkToggleItemView lockNewAppToggleItemView = new ThinkToggleItemView(this, 202,
            getString(R.string.item_text_lock_new_app_tip),
            sharedPreferences == null || sharedPreferences.getBoolean("lock_new_apps_hint_enabled", true));
        lockNewAppToggleItemView.setToggleButtonClickListener(toggleClickListener);
        advancedItemViewList.add(lockNewAppToggleItemView);

        // The vibration toggle is offered only when a vibrator service exists and reports
        // hardware; it also defaults to on.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if ((vibrator != null) && (vibrator.hasVibrator())) {
            sharedPreferences = getSharedPreferences("app_lock", 0);
            ThinkToggleItemView vibrationFeedbackItemView = new ThinkToggleItemView(this, 203, getString(R.string.item_text_vibration_feedback),
                sharedPreferences == null || sharedPreferences.getBoolean("vibration_feedback_enabled", true));
            vibrationFeedbackItemView.setToggleButtonClickListener(toggleClickListener);
            advancedItemViewList.add(vibrationFeedbackItemView);
        }

        torveTor = findViewById(R.id.tl_advanced);
        mAdapter = new BaseListAdapter(advancedItemViewList);
        torveTor.setAdapter(mAdapter);
    }

    @Override
    public final void onStart() {
        super.onStart();
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", 0);
        // Falls back to 1 (pattern) both when no preferences object is returned and when
        // "lock_type" has never been stored.
        int lockType = sharedPreferences == null ? 1 : sharedPreferences.getInt("lock_type", 1);
        if (lockType == 1) {
            this.hidePatternPathItem.setVisibility(View.VISIBLE);
            SharedPreferences prefs = getSharedPreferences("app_lock", 0);
            // The stored value is read again on each start, so the toggle matches the preference
            // even if it changed after onCreate built the item.
            this.hidePatternPathItem.setToggleButtonStatus(prefs != null && prefs.getBoolean("hide_pattern_path_enabled", false));
            this.randomKeyboardItem.setVisibility(View.GONE);
        } else if (lockType == 2) {
            this.hidePatternPathItem.setVisibility(View.GONE);
            this.randomKeyboardItem.setVisibility(View.VISIBLE);
            SharedPreferences prefs = getSharedPreferences("app_lock", 0);
            this.randomKeyboardItem.setToggleButtonStatus(prefs != null && prefs.getBoolean("random_password_keyboard_enabled", false));
        }
    }
}
