/*
 * Runs the set-a-new-pattern flow: the user draws a pattern with at least 4 entries, then draws it
 * again to confirm it. The activity keeps an integer stage and the first pattern as state. The
 * pattern listener reads the stage to decide what a finished drawing means, then calls
 * updateStage, which rewrites the title, turns input on or off and shows or hides the PIN option
 * and the done button. Stage, cancel flag and first pattern are kept in the saved instance state,
 * so a recreated activity resumes at the same step. savePattern stores the result, reports
 * RESULT_OK and closes the activity.
 */
package clean.lib.applock.ui.activity;

import app.applock.ChooseLockPatternCloseListener;
import app.applock.ChooseLockPatternConfirmListener;
import app.applock.IntArrays;
import app.clean.ui.ActionClickListener;
import app.lock.PasswordStore;
import app.core.Logger2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import applock.prefs.AppLockPrefs;

import clean.lib.applock.ui.view.PatternListener;
import clean.lib.applock.ui.view.PatternLockViewFixed;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import patternstage.FormatHelper;

/**
 * Activity to walk through choosing/confirming a new pattern.
 */
public class ChooseLockPatternActivity extends BaseLockActivity {
    public static final Logger2 LOG = Logger2.forClass(ChooseLockPatternActivity.class);

    public TitleBar titleBar;
    public TextView titleView;
    public PatternLockViewFixed patternLockView;
    public View pinOptionView;
    public Button doneButton;

    /**
     * False only when the activity was started with the to_reset extra. In that case updateStage
     * keeps the PIN option hidden. The value survives recreation through the saved state.
     */
    public boolean allowCancel = true;

    /**
     * Current step of the flow: 1 or 2 to draw a first pattern, 3 after a too-short attempt, 4
     * while waiting for the repeat, and 5 once both drawings matched. It defaults to 2.
     */
    public int stage = 2;

    /**
     * String form of the first pattern. It is set when leaving stages 1 to 3, compared against in
     * stage 4, and set back to null on a mismatch.
     */
    public String chosenPattern;

    /**
     * Records the new stage and brings the views in line with it. The log line runs before the
     * field is overwritten, so it shows both the old and the new stage.
     */
    public final void updateStage(final int stage) {
        LOG.debug("==> updateStage: " + FormatHelper.stageName(this.stage) + " -> " + FormatHelper.stageName(stage));
        this.stage = stage;

        // Only the too-short title is formatted, with 4 as its argument, which is the same minimum
        // that onPatternDetected enforces.
        if (stage == 3) {
            titleView.setText(getResources().getString(FormatHelper.getTitleRes(stage), 4));
        } else {
            titleView.setText(FormatHelper.getTitleRes(stage));
        }

        if (FormatHelper.isInputStage(stage)) {
            patternLockView.setInputEnabled(true);
        } else {
            patternLockView.setInputEnabled(false);
        }
        // Resets the view mode on every call, so the error mode set in the second switch case
        // lasts only until the next stage change.
        patternLockView.setViewMode(0);
        // Per-stage view changes, keyed by the stage's index
        switch (IntArrays.decrement(this.stage)) {
            case 0:
            case 1:
                patternLockView.clearPattern();
                break;
            case 2:
                // Shows the error display and wipes the drawn pattern 2000 ms later. Removing the
                // runnable first keeps at most one clear pending.
                patternLockView.setViewMode(2);
                patternLockView.removeCallbacks(clearPatternRunnable);
                patternLockView.postDelayed(clearPatternRunnable, 2000L);
                break;
            case 3:
                patternLockView.clearPattern();
                pinOptionView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                doneButton.setVisibility(View.VISIBLE);
                break;
        }
        // Runs after the switch, so its visibility setting wins. When cancelling is allowed, the
        // PIN option ends up visible in every stage except 5; otherwise it is always hidden.
        if (allowCancel) {
            pinOptionView.setVisibility(View.VISIBLE);
            if (this.stage == 2 || this.stage == 3) {
                TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
                configure.setLeftButton(null);
                configure.apply();
            } else if (this.stage == 5) {
                TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
                configure.setLeftButton(null);
                configure.apply();
                pinOptionView.setVisibility(View.INVISIBLE);
            }
        } else {
            pinOptionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_lock_pattern);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_lock);
        titleBar.titleTextColor = Color.BLACK;
        configure.setBackClickListener(new ChooseLockPatternCloseListener(this));
        configure.apply();

        titleView = findViewById(R.id.tv_title);
        pinOptionView = findViewById(R.id.v_use_pin_code);
        pinOptionView.setOnClickListener(new ActionClickListener(this, 4));
        patternLockView = findViewById(R.id.pattern_lock_view);
        // Registers the listener that turns each finished drawing into a stage change.
        patternLockView.patternListeners.add(patternListener);
        doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new ChooseLockPatternConfirmListener(this));

        // On a fresh start the stage comes from the intent. When restored from saved state the
        // saved stage, flag and chosen pattern are applied.
        if (savedInstanceState == null) {
            // A reset request starts at stage 1 with cancelling disabled; a normal start uses
            // stage 2.
            if (getIntent().getBooleanExtra("to_reset", false)) {
                allowCancel = false;
                updateStage(1);
            } else {
                allowCancel = true;
                updateStage(2);
            }
        } else {
            allowCancel = savedInstanceState.getBoolean("allow_cancel", true);
            // chosenPattern is restored before updateStage runs, so a flow recreated in stage 4
            // can still compare the repeat.
            chosenPattern = savedInstanceState.getString("chosen_pattern");
            updateStage(savedInstanceState.getInt("stage", 2));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stage", stage);
        outState.putBoolean("allow_cancel", allowCancel);
        outState.putString("chosen_pattern", chosenPattern);
    }

    public final PatternListener patternListener = new PatternListener() {

        @Override
        public void onPatternStart() {
            // Starting a new drawing cancels any pending error clear, so that clear cannot erase
            // the stroke in progress; onPatternProgress does the same.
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
            // Stages 1 to 3 accept a first pattern and stage 4 accepts the repeat; any other stage
            // throws.
            switch (stage) {
                case 1:
                case 2:
                case 3:
                    // A drawing with fewer than 4 entries, such as 3 dots, moves to stage 3 and
                    // keeps no pattern. With 4 or more entries, the pattern is stored in string
                    // form and the flow moves to stage 4.
                    if (pattern.size() < 4) {
                        updateStage(3);
                    } else {
                        chosenPattern = PatternLockViewFixed.patternToString(patternLockView, pattern);
                        updateStage(4);
                    }
                    break;
                case 4:
                    // Stage 4 is reached only after chosenPattern is set, or when it is restored
                    // from saved state, so null here means the state is inconsistent.
                    if (chosenPattern == null) {
                        throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
                    }
                    if (chosenPattern.equals(PatternLockViewFixed.patternToString(patternLockView, pattern))) {
                        updateStage(5);
                    } else {
                        Toast.makeText(ChooseLockPatternActivity.this, R.string.sorry_try_again, Toast.LENGTH_LONG).show();
                        // A mismatch shows a toast, forgets the first pattern and returns to stage
                        // 2, even when the flow began at stage 1.
                        chosenPattern = null;
                        updateStage(2);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected stage " + FormatHelper.stageName(stage) + " when entering the pattern.");
            }
        }
    };

    /**
     * Posted by updateStage for the error display, and cancelled by the listener when drawing
     * starts or continues.
     */
    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternLockView.clearPattern();
        }
    };

    /**
     * Persists the pattern through PasswordStore and turns off the hide-pattern-path setting
     * before reporting RESULT_OK and finishing.
     */
    public void savePattern(final String pattern) {
        PasswordStore.setPatternLock(this, pattern);
        AppLockPrefs prefs = AppLockPrefs.getInstance(this);
        prefs.setHidePatternPathEnabled(false);
        setResult(RESULT_OK);
        finish();
    }

    public void onVerified() {
    }
}
