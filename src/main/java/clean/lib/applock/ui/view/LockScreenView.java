/*
 * Full-screen lock view that accepts either a drawn pattern or a typed PIN and reports each result
 * to a LockingViewCallback. A pattern is checked whole when the drawing ends. PIN digits from the
 * dial pad go into an EditText, whose watcher checks every entry of 4 or more digits and schedules
 * a 2-second check that records, clears and shakes on a wrong entry. The callback must be set
 * before the view is attached, because onAttachedToWindow builds the title-bar menu and binds the
 * dialog, background, icon and name through it.
 */
package clean.lib.applock.ui.view;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ActionClickListener2;
import app.clean.ui.ActionClickListener4;
import app.clean.ui.ClickActionListener;
import app.lock.view.CheckMenuView;
import app.lock.view.ColorTheme;
import app.lock.view.TitleBarMenuView;
import app.core.Logger2;
import app.ui.click.ButtonClickHandler;
import app.ui.theme.ViewTheme;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public final class LockScreenView extends FrameLayout {
    public static final Logger2 log = Logger2.forClass(LockScreenView.class);
    public final ViewGroup bottomFingerprintContainer;
    public final ViewGroup topFingerprintContainer;
    public final FakeForceStopDialogView forceStopDialog;
    public final ImageView appBigIconView;
    public ImageView iconView;
    public TextView nameView;
    public LockingViewCallback lockingViewCallback;
    /**
     * Starts at 1. Because setLockType returns early on an equal value, setLockType(1) on a new
     * view leaves the inflated visibility of both input areas unchanged.
     */
    public int lockType = 1;
    public final ImageView backgroundView;
    /**
     * Still false when the constructor reads it, so the disguise container is hidden until
     * setBriroRiaModeEnabled(true) is called.
     */
    public boolean briroRiaModeEnabled = false;

    public final View disguiseContainer;
    public LockingTitleBar titleBar;
    public final View passwordArea;
    public final EditText passwordInput;
    /**
     * Shared by the text watcher, which reschedules it on every edit, and by the dial pad check
     * key, which runs it at once.
     */
    public final Runnable delayedCheckRunnable;
    public final PatternLockViewFixed patternLockView;
    public final CheckMenuView hidePatternPathItem;
    public final View pinArea;
    public final DialView dialPad;
    public final CheckMenuView randomKeyboardItem;
    private PatternListener patternListener = new PatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from a wrong attempt, so the new drawing is not wiped
            // 1000 ms after the old one failed.
            removeCallbacks(clearPatternRunnable);
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternDetected(ArrayList pattern) {
            String inputPassword = PatternLockViewFixed.patternToString(patternLockView, pattern);
            // A missing callback counts as a wrong pattern, which is why the else branch checks
            // for null again before recording.
            boolean patternCorrect = (lockingViewCallback != null) && lockingViewCallback.verifyPassword(inputPassword);
            if (patternCorrect) {
                patternLockView.setViewMode(0);
                lockingViewCallback.onPasswordCorrect();
            } else {
                if (lockingViewCallback != null) {
                    lockingViewCallback.recordWrongPassword(inputPassword);
                }
                // A wrong pattern sets view mode 2 and clears the drawing 1000 ms later, unless a
                // new drawing starts first and removes the clear.
                patternLockView.setViewMode(2);
                postDelayed(clearPatternRunnable, 1000);
            }
        }

        @Override
        public void onPatternProgress() {

        }
    };
    /**
     * Posted only after a wrong pattern, and removed by onPatternStart.
     */
    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternLockView.clearPattern();
        }
    };
    /**
     * Digits go into the PIN input; the check-mark key (code 256) checks the input at once.
     */
    private DialView.OnDialPadListener dialPadListener = new DialView.OnDialPadListener() {
        @Override
        public void onKeyPressed(int code) {
            if (code == 256) {
                // Removes the pending 2-second check so the same input is not checked twice. With
                // fewer than 4 digits the immediate check does nothing.
                removeCallbacks(delayedCheckRunnable);
                delayedCheckRunnable.run();
            } else {
                // Appending changes the text, so PasswordTextWatcher runs for every digit.
                passwordInput.append(String.valueOf(code));
            }
        }
    };

    public LockScreenView(Context context) {
        super(context);
        ContextThemeWrapper panicButtonTheme =  new ContextThemeWrapper(context, R.style.Theme_NoBackground);
        // The copied inflater carries the Theme_NoBackground wrapper, so the views of view_locking
        // are inflated with that theme rather than the plain context's theme.
        final LayoutInflater inflater = LayoutInflater.from(context).cloneInContext(panicButtonTheme);
        View root = inflater.inflate(R.layout.view_locking, this);
        // Lays the content out behind the system bars and hides them. With IMMERSIVE_STICKY a
        // swipe shows the bars only for a moment before they hide again.
        root.setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE |
                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        backgroundView = root.findViewById(R.id.iv_background);
        bottomFingerprintContainer = root.findViewById(R.id.rl_fingerprint_container_bottom);
        topFingerprintContainer = root.findViewById(R.id.rl_fingerprint_container_top);

        appBigIconView = root.findViewById(R.id.iv_app_big_icon);
        disguiseContainer = root.findViewById(R.id.rl_disguise_lock_container);
        // Field initializers run before this line, so the flag is always false here. The disguise
        // container starts hidden until setBriroRiaModeEnabled(true).
        disguiseContainer.setVisibility(briroRiaModeEnabled ? View.VISIBLE : View.GONE);
        // The dialog sits inside the disguise container, so it is shown and hidden along with that
        // container.
        forceStopDialog = disguiseContainer.findViewById(R.id.dialog_force_stop);
        forceStopDialog.setFakeForceStopListener(new ForceStopDialogCallback(this, context));
        patternLockView = root.findViewById(R.id.pattern_lock_view);
        // Added straight to the pattern view's listener list, so patternListener gets the start
        // and detected events for every drawing.
        patternLockView.patternListeners.add(patternListener);

        pinArea = root.findViewById(R.id.v_pin_area);
        passwordArea = root.findViewById(R.id.rl_input_password_area);
        passwordInput = root.findViewById(R.id.passwordEntry);
        // Made once the field is set. A PIN of 4 or more digits that no prefix check accepted is
        // wrong: it is recorded and cleared.
        delayedCheckRunnable = () -> {
            String input = passwordInput.getText().toString();
            if (input.length() >= 4 && lockingViewCallback != null
                    && !lockingViewCallback.isPartialPasswordCorrect(input)) {
                lockingViewCallback.recordWrongPassword(input);
                passwordInput.setText("");
                shakeContainers();
            }
        };

        dialPad = root.findViewById(R.id.dialpad);

        Context dialPadContext = getContext();

        ViewTheme dialPadConfig = ViewTheme.create(dialPadContext);
        // Digit keys are given code -1. The enter key's code 256 must match the value
        // dialPadListener treats as the check key.
        DialView.DialKey digitStateConfig = new DialView.DialKey();
        digitStateConfig.code = -1;
        DialView.DialKey enterKeyStateConfig = new DialView.DialKey();
        enterKeyStateConfig.iconRes = R.drawable.ic_dialpad_checkmark;
        enterKeyStateConfig.useTint = true;
        enterKeyStateConfig.code = 256;
        // The last argument is false here. setRandomPasswordKeyboard rebuilds the same keys and
        // passes its own flag in that position.
        dialPad.setupKeys(new ColorTheme(dialPadConfig.titleColor, dialPadConfig.subtitleColor),
                digitStateConfig, enterKeyStateConfig, false);
        dialPad.setOnDialPadListener(dialPadListener);

        PasswordTextWatcher watcher = new PasswordTextWatcher();
        passwordInput.addTextChangedListener(watcher);

        View confirmButton = findViewById(R.id.btn_remove);
        confirmButton.setOnClickListener(new ActionClickListener2(this, 5));
        // A long press clears the whole entry. Through the watcher this also cancels the pending
        // check and resets previousLenth to 0.
        confirmButton.setOnLongClickListener(v -> {
            passwordInput.setText("");
            return true;
        });

        // Built in the constructor rather than on attach, so setHidePatternPath can set the item's
        // check state before the menu is added.
        hidePatternPathItem = new CheckMenuView(context);
        randomKeyboardItem = new CheckMenuView(context);
    }

    /**
     * Loads the shake animation once per call and runs it only on containers that are VISIBLE. It
     * is called after the delayed check rejects a PIN.
     */
    public void shakeContainers() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        if (bottomFingerprintContainer.getVisibility() == View.VISIBLE) {
            bottomFingerprintContainer.startAnimation(shake);
        }

        if (topFingerprintContainer.getVisibility() == View.VISIBLE) {
            topFingerprintContainer.startAnimation(shake);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // The title bar is looked up only on attach, so nothing that runs before attachment can
        // use titleBar, iconView or nameView.
        titleBar = findViewById(R.id.title_bar);
        // The forgot-password item appears only when a callback is set and that callback reports
        // the option.
        if (lockingViewCallback != null && lockingViewCallback.hasForgotPasswordOption()) {
            TitleBarMenuView forgotPasswordItem = new TitleBarMenuView(context);
            ActionClickListener4 onForgotPasswordItemClickListener = new ActionClickListener4(this, 3);
            forgotPasswordItem.titleView.setText(R.string.item_title_forget_password);
            forgotPasswordItem.titleView.setOnClickListener(onForgotPasswordItemClickListener);
            titleBar.addPopupView(forgotPasswordItem);
        }

        TitleBarMenuView settingsItem = new TitleBarMenuView(context);
        // Settings go through the confirm screen (lock type choice 2), like the other menu items.
        View.OnClickListener onSettingsItemClickListener = v -> {
            lockingViewCallback.onLockTypeSelected(2);
            if (titleBar.popupWindow != null) {
                titleBar.popupWindow.dismiss();
            }
        };
        settingsItem.titleView.setText(R.string.settings);
        settingsItem.titleView.setOnClickListener(onSettingsItemClickListener);
        titleBar.addPopupView(settingsItem);

        TitleBarMenuView dontLockCurrentApp = new TitleBarMenuView(context);
        ClickActionListener onDontLockAppClickListener = new ClickActionListener(this, 5);
        dontLockCurrentApp.titleView.setText(R.string.item_title_do_not_lock_app);
        dontLockCurrentApp.titleView.setOnClickListener(onDontLockAppClickListener);
        titleBar.addPopupView(dontLockCurrentApp);

        // The extra menu item depends on lockType at attach time: 1 adds the hide-path item and 2
        // adds the random-keyboard item. A later setLockType does not change the menu.
        if (lockType == 1) {
            ActionClickListener onHidePatternLockPathClickListener = new ActionClickListener(this, 5);
            hidePatternPathItem.titleView.setText(R.string.item_title_hidden_lock_pattern_path);
            hidePatternPathItem.setOnClickListener(onHidePatternLockPathClickListener);
            titleBar.addPopupView(hidePatternPathItem);
        } else if (lockType == 2) {
            ButtonClickHandler onHideRandomKeyboardClickListener = new ButtonClickHandler(this, 10);
            randomKeyboardItem.titleView.setText(R.string.item_title_random_password_keyboard);
            randomKeyboardItem.setOnClickListener(onHideRandomKeyboardClickListener);
            titleBar.addPopupView(randomKeyboardItem);
        } else {
            // Any other lock type adds no extra item and is only logged.
            log.error("Unknown lock type: " + lockType, null);
        }
        iconView = titleBar.getIconImageView();
        nameView = titleBar.getNameTextView();
        // Without a callback the dialog, background and icons are never bound, and the title bar's
        // icon-name view keeps its own alpha.
        if (lockingViewCallback != null) {
            lockingViewCallback.bindForceStopDialog(forceStopDialog);
            lockingViewCallback.applyBackground(backgroundView);
            // The big icon is bound with a null name view, so applyIconAndName must accept a null
            // TextView.
            lockingViewCallback.applyIconAndName(appBigIconView, null);
            lockingViewCallback.applyIconAndName(iconView, nameView);
            // After binding, the title bar's icon-name view is hidden through alpha 0. It still
            // takes its space in the layout.
            titleBar.getAppIconNameView().setAlpha(0f);
        }
    }

    public void setBriroRiaModeEnabled(boolean enabled) {
        briroRiaModeEnabled = enabled;
        // The flag is stored before this check, so the value is kept even when the container is
        // missing.
        if (disguiseContainer == null) {
            return;
        }

        disguiseContainer.setVisibility(briroRiaModeEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * In both branches the top container ends up INVISIBLE, so only the bottom one can be shown
     * from here. INVISIBLE keeps each container's layout space.
     */
    public void setFingerprintVisibility(boolean visible) {
        if (visible) {
            topFingerprintContainer.setVisibility(View.INVISIBLE);
            bottomFingerprintContainer.setVisibility(View.VISIBLE);
        } else {
            bottomFingerprintContainer.setVisibility(View.INVISIBLE);
            topFingerprintContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets both the pattern view and the menu item, so the drawing mode and the check mark stay in
     * step.
     */
    public void setHidePatternPath(boolean hidePatternPath) {
        patternLockView.setInStealthMode(hidePatternPath);
        hidePatternPathItem.setMenuChecked(hidePatternPath);
    }

    public void setLockType( int lockType) {
        if (this.lockType == lockType) {
            return;
        }
        this.lockType = lockType;
        // Type 1 shows only the pattern view. Every other type shows the PIN area.
        if (lockType == 1) {
            patternLockView.setVisibility(VISIBLE);
            pinArea.setVisibility(GONE);
        } else {
            patternLockView.setVisibility(GONE);
            pinArea.setVisibility(VISIBLE);
        }

    }

    public void setLockingViewCallback(LockingViewCallback callback) {
        lockingViewCallback = callback;
    }

    /**
     * Rebuilds the same digit and enter keys as the constructor does. Only the last setupKeys
     * argument changes, to the given flag.
     */
    public void setRandomPasswordKeyboard(boolean enabled) {
        DialView pad = dialPad;
        ViewTheme viewTheme = ViewTheme.create(getContext());
        DialView.DialKey digitColor = new DialView.DialKey();
        digitColor.code = -1;
        DialView.DialKey enterButtonColor = new DialView.DialKey();
        enterButtonColor.iconRes = R.drawable.ic_dialpad_checkmark;
        enterButtonColor.useTint = true;
        enterButtonColor.code = 256;
        pad.setupKeys(new ColorTheme(viewTheme.titleColor, viewTheme.subtitleColor),
                digitColor, enterButtonColor, enabled);
    }

    /**
     * Applied to both the dial pad and the pattern view, so the setting holds whichever lock type
     * is on screen.
     */
    public void setVibrationFeedbackEnabled(boolean enabled) {
        dialPad.setTactileFeedbackEnabled(enabled);
        patternLockView.setTactileFeedbackEnabled(enabled);
    }

    public final class PasswordTextWatcher implements TextWatcher {
        /**
         * Length of the text at the last edit of 4 or more characters, or 0 after a shorter one.
         * It lets the watcher tell a deletion from an addition.
         */
        public int previousLenth;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing 1,2,3,4 checks "1234". If it is rejected, typing 5 within 2 s checks
            // "12345" and restarts the timer. Deleting back to "1234" only restarts the timer.
            // Leaving a rejected entry for 2 s records it, clears it and shakes the containers.
            removeCallbacks(delayedCheckRunnable);
            String inputText = passwordInput.getText().toString();
            if (inputText.length() < 4) {
                previousLenth = 0;
                return;
            }
            // Scheduled before the prefix check, so a rejected entry that is left alone is still
            // caught. It is removed again when the entry is accepted.
            postDelayed(delayedCheckRunnable, 2000);
            // A deletion skips the prefix check, so only added characters can unlock.
            if (inputText.length() < previousLenth) {
                previousLenth = inputText.length();
                return;
            }
            previousLenth = inputText.length();

            boolean patternCorrect = (lockingViewCallback != null) && lockingViewCallback.isPartialPasswordCorrect(inputText);
            if (patternCorrect) {
                removeCallbacks(delayedCheckRunnable);
                lockingViewCallback.onPasswordCorrect();
            }
        }
    }

    /**
     * Implemented by the owner. The view calls verifyPassword for a finished pattern and
     * isPartialPasswordCorrect for PIN entries, then onPasswordCorrect or recordWrongPassword. The
     * Settings item calls onLockTypeSelected(2), and attachment calls the option, dialog,
     * background and icon methods.
     */
    public interface LockingViewCallback {
        void onLockTypeSelected(int type);

        boolean verifyPassword(String password);

        boolean isPartialPasswordCorrect(String password);

        void onPasswordCorrect();

        void onCancel();

        void applyBackground(ImageView backgroundView);

        void applyIconAndName(ImageView iconView, TextView name);

        boolean hasForgotPasswordOption();

        void bindForceStopDialog(FakeForceStopDialogView forceStopDialog);

        void recordWrongPassword(String wrongInput);

        void onModeChanged(int i, boolean b);

        void onReady();
    }
}
