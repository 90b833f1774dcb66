/*
 * Checks the typed security answer against the stored answer, which is read from the app_lock
 * preferences and decrypted through CryptoUtils.desDecrypt with PasswordStore.saltValue. On a
 * match it opens the PIN or pattern chooser with to_reset set, then finishes the reset screen. On
 * any mismatch it plays the shake animation on the input and stays on the screen.
 */
package app.applock;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;

import clean.lib.applock.ui.activity.AppLockResetPasswordActivity;
import clean.lib.applock.ui.activity.ChooseLockPatternActivity;
import clean.lib.applock.ui.activity.ChooseLockPinActivity;

import android.content.Intent;

import crypto.CryptoUtils;
import app.lock.PasswordStore;

import fileexplorer.filemanager.ds.R;

/**
 * Checks the answer to the security question. The right answer opens the chooser of the current
 * lock type to set a new code and closes the reset screen; a wrong one shakes the input.
 */
public final class ResetPasswordConfirmListener implements View.OnClickListener {
    public final AppLockResetPasswordActivity activity;

    public ResetPasswordConfirmListener(AppLockResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences sp = activity.getSharedPreferences("app_lock", 0);
        // A missing preference file or stored answer leaves encrypted null, and the check below
        // treats that as a wrong answer.
        String encrypted = sp == null ? null : sp.getString("encrypted_security_answer", null);
        String answer = activity.answerInput.getText().toString().trim();
        String expected = encrypted == null ? null : CryptoUtils.desDecrypt(PasswordStore.saltValue, encrypted);
        // Only the input is trimmed. The comparison is exact and case-sensitive, and an empty
        // input is always refused.
        if (expected == null || answer.isEmpty() || !answer.equals(expected)) {
            activity.answerInput.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.th_shake));
            return;
        }
        // Lock type 2 picks the PIN chooser. Any other value picks the pattern chooser, including
        // the default 1 used when no type is stored.
        int lockType = sp.getInt("lock_type", 1);
        Intent intent = new Intent(activity,
                lockType == 2 ? ChooseLockPinActivity.class : ChooseLockPatternActivity.class);
        intent.putExtra("to_reset", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
