/*
 * Click handler on the security-question screen that stores the question and an encrypted answer
 * in AppLockPrefs. When the activity is part of the first app-lock setup, it also opens the
 * app-lock main screen, and in every saved case it closes the question screen.
 */
package app.applock;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.SecurityQuestionActivity;

import com.safedk.android.utils.Logger;

import crypto.CryptoUtils;
import app.lock.PasswordStore;
import applock.prefs.AppLockPrefs;

import fileexplorer.filemanager.ds.R;

public final class SecurityQuestionSaveListener implements View.OnClickListener {
    public final SecurityQuestionActivity activity;

    public SecurityQuestionSaveListener(SecurityQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SecurityQuestionActivity activity = this.activity;
        // An answer that is empty or only whitespace triggers a shake animation and nothing is
        // saved.
        if (activity.answerInput.getText().toString().trim().length() <= 0) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.th_shake);
            activity.answerInput.startAnimation(animation);
            return;
        }
        String question = activity.questionView.getText().toString().trim();
        String answer = activity.answerInput.getText().toString().trim();
        // The answer is trimmed before encryption with PasswordStore.saltValue, so later checks
        // must trim input the same way to match.
        String encryptedAnswer = CryptoUtils.desEncrypt(PasswordStore.saltValue, answer);
        AppLockPrefs.getInstance(activity).saveSecurityQuestion(question, encryptedAnswer);
        // The main screen is started before finish, so the user lands there only during initial
        // setup.
        if (activity.isInitAppLock) {
            startActivitySafely(activity,
                    new Intent(activity, AppLockMainActivity.class));
        }
        activity.finish();
    }

    /**
     * Logs the call, then starts the intent on the given context; a null intent returns right
     * after logging.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
