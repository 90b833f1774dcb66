/*
 * Checks a drawn pattern against the stored one. onCreate builds the title bar, adding a forgot
 * item only when a security answer exists, and sets up the pattern view from the app_lock
 * preferences. The pattern listener converts each finished drawing to a string and compares it
 * with the stored pattern_code_hash value. A match runs handlePurpose and finishes the activity,
 * while a miss shows the error mode and schedules a clear. getLockView hands the fingerprint
 * container to the base activity.
 */
package clean.lib.applock.ui.activity;

import app.applock.AppLockBaseActivity;
import app.applock.ConfirmLockPatternCloseListener;
import applock.ConfirmLockPatternForgotListener;
import app.lock.LockManager;
import app.lock.PasswordStore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import clean.lib.applock.ui.view.PatternListener;
import clean.lib.applock.ui.view.PatternLockViewFixed;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

/**
 * Confirm existing lock pattern.
 */
public class ConfirmLockPatternActivity extends AppLockBaseActivity {

    public PatternLockViewFixed patternLockView;
    public ViewGroup fingerprintContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_lock_pattern);

        TitleBar titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.MenuItem> buttons = new ArrayList<>();
        LockManager phoneSecurityManager = LockManager.getInstance(this);
        if (phoneSecurityManager.hasSecurityAnswer()) {
            TitleBar.MenuIcon buttonIcon = new TitleBar.MenuIcon(R.drawable.ic_title_button_forgot);
            TitleBar.MenuText buttonStyle = new TitleBar.MenuText(R.string.forgot_confirm);
            buttons.add(new TitleBar.MenuItem(buttonIcon, buttonStyle, new ConfirmLockPatternForgotListener(this)));
        }
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        titleBar.menuItems = buttons;
        configure.setTitle(R.string.title_app_lock);
        configure.setTitleCentered(true);

        configure.setBackClickListener(new ConfirmLockPatternCloseListener(this));
        configure.apply();

        patternLockView = findViewById(R.id.pattern_lock_view);
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", 0);
        // Vibration feedback defaults to on when the preference or the preferences object is
        // absent.
        patternLockView.setTactileFeedbackEnabled(sharedPreferences != null
                ? sharedPreferences.getBoolean("vibration_feedback_enabled", true) : true);
        // Stealth is switched off here and then set again below from hide_pattern_path_enabled, so
        // the later call decides the final state, which is off by default.
        patternLockView.setInStealthMode(false);
        patternLockView.patternListeners.add(patternListener);
        SharedPreferences sharedPreferences1 = getSharedPreferences("app_lock", 0);
        patternLockView.setInStealthMode(sharedPreferences1 != null
                ? sharedPreferences1.getBoolean("hide_pattern_path_enabled", false) : false);
        fingerprintContainer = findViewById(R.id.rl_fingerprint_container);
    }

    public final PatternListener patternListener = new PatternListener() {

        @Override
        public void onPatternStart() {
            // Drawing again cancels a pending clear, so it cannot wipe the new stroke;
            // onPatternProgress does the same.
            patternLockView.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {
        }

        @Override
        public void onPatternProgress() {
            patternLockView.removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternDetected(ArrayList pattern) {
            String password = PatternLockViewFixed.patternToString(patternLockView, pattern);
            // The stored value is read on every attempt, so a change to it applies at once.
            SharedPreferences prefs = ConfirmLockPatternActivity.this.getSharedPreferences("app_lock", 0);
            String storePassword = prefs == null ? null : prefs.getString("pattern_code_hash", null);
            if (PasswordStore.isPasswordValid(password, storePassword)) {
                handlePurpose();
                finish();
            } else {
                // A wrong pattern stays on screen in error mode for 2000 ms before the runnable
                // clears it. Removing the runnable first leaves at most one clear pending.
                patternLockView.setViewMode(2);
                patternLockView.removeCallbacks(clearPatternRunnable);
                patternLockView.postDelayed(clearPatternRunnable, 2000L);
            }
        }
    };

    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternLockView.clearPattern();
        }
    };

    @Override
    public final ViewGroup getLockView() {
        return fingerprintContainer;
    }
}
