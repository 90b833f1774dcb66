/*
 * Runs the set-a-new-PIN flow. The activity wires a dial pad, a backspace button and a numeric
 * password field to listener classes, and tracks an integer stage plus the first PIN. updateStage
 * changes the header, empties the field and shows or hides the switch-to-pattern option.
 * validatePin checks a candidate against the length and digit rules. Stage, cancel flag and first
 * PIN are written to the saved instance state and read back in onCreate, and savePin stores the
 * final PIN, reports RESULT_OK and closes the activity.
 */
package clean.lib.applock.ui.activity;

import app.applock.ChooseLockPinBackspaceListener;
import app.applock.ChooseLockPinClearListener;
import app.applock.ChooseLockPinCloseListener;
import app.applock.ChooseLockPinKeypadListener;
import app.applock.ChooseLockPinTextWatcher;
import app.applock.LogStringUtils;
import app.lock.view.ColorTheme;
import app.ui.click.ButtonClickHandler;
import app.lock.PasswordStore;
import app.core.Logger2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import applock.prefs.AppLockPrefs;

import clean.lib.applock.ui.view.DialView;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

/**
 * Activity to walk through choosing/confirming a new PIN.
 */
public class ChooseLockPinActivity extends BaseLockActivity {
    public static final Logger2 LOG = Logger2.forClass(ChooseLockPinActivity.class);

    public TitleBar titleBar;
    public TextView titleView;
    public EditText pinEntry;
    public View patternOptionView;

    /**
     * Cleared only for a start with the to_reset extra, which also hides the pattern option.
     */
    public boolean allowCancel = true;
    /**
     * Starts at 0, and onCreate never passes 0 to updateStage, so its first call is never skipped
     * by the same-stage check.
     */
    public int stage;
    /**
     * First PIN, carried across recreation through the saved state.
     */
    public String pinCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pin);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        titleBar.titleTextColor = Color.BLACK;
        configure.setBackgroundColorRes(R.color.transparent);
        configure.setBackClickListener(new ChooseLockPinCloseListener(this));
        configure.apply();

        titleView = findViewById(R.id.tv_title);
        patternOptionView = findViewById(R.id.v_use_pattern);
        patternOptionView.setOnClickListener(new ButtonClickHandler(this, 9));
        pinEntry = findViewById(R.id.passwordEntry);
        // The no-extract flag keeps the full-screen keyboard editor from covering the layout. The
        // input type that follows accepts digits and shows them as a password.
        pinEntry.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        pinEntry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        pinEntry.addTextChangedListener(new ChooseLockPinTextWatcher(this));

        DialView dialPad = findViewById(R.id.dialpad);
        ColorTheme theme = new ColorTheme(
                getColor(R.color.icon_strong),
                getColor(R.color.icon_medium)
        );
        // Defines two extra dial pad keys: one with code -1, and an untinted confirm-icon key with
        // code 100. Key presses then go to ChooseLockPinKeypadListener.
        DialView.DialKey key1 = new DialView.DialKey();
        key1.code = -1;
        DialView.DialKey key2 = new DialView.DialKey();
        key2.iconRes = R.drawable.ic_dial_confirm;
        key2.useTint = false;
        key2.code = 100;
        dialPad.setupKeys(theme, key1, key2, false);
        dialPad.setOnDialPadListener(new ChooseLockPinKeypadListener(this));
        dialPad.setEnabled(true);

        ImageButton removeButton = findViewById(R.id.btn_remove);
        // The remove button may be absent from the layout. Tap and long press each get their own
        // listener.
        if (removeButton != null) {
            removeButton.setOnClickListener(new ChooseLockPinBackspaceListener(this));
            removeButton.setOnLongClickListener(new ChooseLockPinClearListener(this));
        }

        // On a fresh start the stage comes from the intent. When restored from saved state the
        // saved stage, flag and first PIN are applied.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("to_reset", false)) {
                allowCancel = false;
                updateStage(1);
            } else {
                allowCancel = true;
                updateStage(2);
            }
        } else {
            // When the keys are missing, allow_cancel defaults to true and stage defaults to 2,
            // which matches a normal start.
            allowCancel = savedInstanceState.getBoolean("allow_cancel", true);
            pinCode = savedInstanceState.getString("pin_code");
            updateStage(savedInstanceState.getInt("stage", 2));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stage", stage);
        outState.putBoolean("allow_cancel", allowCancel);
        outState.putString("pin_code", pinCode);
    }

    /**
     * Stores the PIN through PasswordStore and turns off the random-password-keyboard setting
     * before reporting RESULT_OK and finishing.
     */
    public void savePin(final String pin) {
        PasswordStore.setPinLock(this, pin);
        AppLockPrefs prefs = AppLockPrefs.getInstance(this);
        prefs.setRandomPasswordKeyboardEnabled(false);
        setResult(RESULT_OK);
        finish();
    }

    public void onVerified() {
    }

    /**
     * Returns early when the stage is unchanged, so a repeated call does not clear the field
     * again. Otherwise the header text is chosen from the stage, the field is emptied, and the
     * pattern option and title bar follow allowCancel.
     */
    public final void updateStage(final int stage) {
        if (this.stage == stage) {
            return;
        }
        this.stage = stage;
        titleView.setText(LogStringUtils.getPasscodeHeaderRes(stage));
        pinEntry.setText(null);
        // With cancelling allowed, the pattern option stays visible, and stages 2, 3 and 4 clear
        // the title bar's left button. Without it, the option is GONE.
        if (allowCancel) {
            patternOptionView.setVisibility(View.VISIBLE);
            if (this.stage == 2 || this.stage == 4) {
                TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
                configure.setLeftButton(null);
                configure.apply();
            } else if (this.stage == 3) {
                TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
                configure.setLeftButton(null);
                configure.apply();
            }
        } else {
            patternOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for an acceptable PIN, otherwise the message to show. Length is checked first:
     * "123" gives the too-short message, a 17-digit string gives the too-long one, and "12a4"
     * gives the non-digit one. An empty string counts as too short, and a null pin throws
     * NullPointerException.
     */
    public final String validatePin(String pin) {
        if (pin.length() < 4) {
            return getString(R.string.lockpassword_passcode_too_short, 4);
        }

        if (pin.length() > 16) {
            return getString(R.string.lockpassword_passcode_too_long, 16);
        }

        for (int i = 0; i < pin.length(); i++) {
            char c = pin.charAt(i);
            // Any character outside '0' to '9' fails. The extra range tests reject nothing that
            // the digit test would pass.
            if (c <= 0x20 || c > 0x7F || c < '0' || c > '9') {
                return getString(R.string.lockpassword_passcode_contains_non_digits);
            }
        }
        return null;
    }

}
