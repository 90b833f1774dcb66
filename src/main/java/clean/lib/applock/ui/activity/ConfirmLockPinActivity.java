/*
 * Checks an entered PIN against the stored one. The dial pad appends digits to the entry field.
 * Whenever the text has 4 or more characters and did not just get shorter, PinTextWatcher compares
 * it with the stored pin_code_hash, and a match runs handlePurpose and finishes the activity. A
 * Handler clears the field 2000 ms after the last change once it holds 4 or more characters, so a
 * wrong PIN is wiped without user action. The dial pad's key setup and vibration follow the
 * app_lock preferences.
 */
package clean.lib.applock.ui.activity;

import app.applock.AppLockBaseActivity;
import app.applock.ConfirmLockPinBackspaceListener;
import app.applock.ConfirmLockPinCloseListener;
import applock.ConfirmLockPinForgotListener;
import app.applock.ConfirmPinLongClickListener;
import app.lock.view.ColorTheme;
import app.lock.LockManager;
import app.lock.PasswordStore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import clean.lib.applock.ui.view.DialView;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class ConfirmLockPinActivity extends AppLockBaseActivity {

    public EditText pinEntry;
    public ViewGroup fingerprintContainer;
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_lock_pin);

        // Created in onCreate, so it uses the main thread's looper; both the watcher and
        // clearPinRunnable run through it.
        handler = new Handler();

        ArrayList<TitleBar.MenuItem> buttons = new ArrayList<>();
        LockManager phoneSecurityManager = LockManager.getInstance(this);
        // The forgot item is added only when a security answer exists.
        if (phoneSecurityManager.hasSecurityAnswer()) {
            TitleBar.MenuIcon buttonIcon = new TitleBar.MenuIcon(R.drawable.ic_title_button_forgot);
            TitleBar.MenuText buttonStyle = new TitleBar.MenuText(R.string.forgot_confirm);
            buttons.add(new TitleBar.MenuItem(buttonIcon, buttonStyle, new ConfirmLockPinForgotListener(this)));
        }

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        titleBar.menuItems = buttons;
        configure.setTitleCentered(true);
        configure.setBackClickListener(new ConfirmLockPinCloseListener(this));
        configure.apply();

        pinEntry = findViewById(R.id.passwordEntry);
        DialView dialPad = findViewById(R.id.dialpad);
        ColorTheme theme = new ColorTheme(
                getColor(R.color.icon_strong),
                getColor(R.color.icon_medium)
        );
        DialView.DialKey key1 = new DialView.DialKey();
        key1.code = -1;
        DialView.DialKey key2 = new DialView.DialKey();
        key2.iconRes = R.drawable.ic_dial_confirm;
        key2.useTint = false;
        // The confirm key uses code 256, which dialListener treats as clear rather than as a
        // digit.
        key2.code = 256;
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", 0);
        // The last argument comes from the random_password_keyboard_enabled preference, and is
        // false when it or the preferences object is absent.
        dialPad.setupKeys(theme, key1, key2,
                sharedPreferences == null ? false
                        : sharedPreferences.getBoolean("random_password_keyboard_enabled", false));
        dialPad.setOnDialPadListener(dialListener);
        SharedPreferences sharedPreferences1 = getSharedPreferences("app_lock", 0);
        dialPad.setTactileFeedbackEnabled(sharedPreferences1 != null
                ? sharedPreferences1.getBoolean("vibration_feedback_enabled", true) : true);
        pinEntry.addTextChangedListener(new PinTextWatcher());

        ImageButton backspaceButton = findViewById(R.id.btn_remove);
        backspaceButton.setOnClickListener(new ConfirmLockPinBackspaceListener(this));
        backspaceButton.setOnLongClickListener(new ConfirmPinLongClickListener(this));

        fingerprintContainer = findViewById(R.id.rl_fingerprint_container);
    }

    public final DialView.OnDialPadListener dialListener = new DialView.OnDialPadListener() {

        @Override
        public void onKeyPressed(int key) {
            // Key code 256 clears the entry, any other key is appended
            if (key == 256) {
                pinEntry.setText("");
            } else {
                // Key values are appended as decimal text, so pressing 7 after "12" gives "127".
                pinEntry.setText(String.format("%s%s", pinEntry.getText().toString(), key));
            }
        }
    };

    @Override
    public final ViewGroup getLockView() {
        return fingerprintContainer;
    }

    /**
     * Tracks the previous entry length so that deletions do not trigger a comparison.
     */
    public final class PinTextWatcher implements TextWatcher {

        /**
         * Length at the last check. It is reset to 0 whenever the text drops below 4 characters.
         */
        public int lastLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change cancels the pending clear first, so the 2000 ms delay restarts from the
            // latest edit.
            handler.removeCallbacks(clearPinRunnable);
            String pin = pinEntry.getText().toString();
            // Below 4 characters nothing is compared. Clearing the field from clearPinRunnable
            // also ends here, with lastLength back at 0.
            if (pin.length() < 4) {
                lastLength = 0;
                return;
            }
            handler.postDelayed(clearPinRunnable, 2000L);

            // A deletion, for example from 5 characters down to 4, only records the new length.
            // The clear stays scheduled and the shorter text is not compared.
            if (pin.length() < lastLength) {
                this.lastLength = pin.length();
                return;
            }
            this.lastLength = pin.length();
            SharedPreferences prefs = ConfirmLockPinActivity.this.getSharedPreferences("app_lock", 0);
            String storePassword = prefs == null ? null : prefs.getString("pin_code_hash", null);
            // For example, typing 1, 2, 3, 4 compares "1234". On a miss, the field empties 2000 ms
            // later unless another key is pressed first.
            boolean match = PasswordStore.isPasswordMatch(pin, storePassword);
            if (match) {
                // On a match, the clear is cancelled before handlePurpose runs and the activity
                // finishes.
                handler.removeCallbacks(clearPinRunnable);
                handlePurpose();
                finish();
            }
        }
    }

    /**
     * Setting empty text re-enters afterTextChanged, which sees fewer than 4 characters and resets
     * lastLength.
     */
    public final Runnable clearPinRunnable = new Runnable() {
        @Override
        public void run() {
            pinEntry.setText("");
        }
    };
}
