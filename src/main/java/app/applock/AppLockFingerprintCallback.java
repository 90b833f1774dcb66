/*
 * Turns fingerprint results into lock-screen behaviour for an AppLockBaseActivity: a failed match
 * shakes its lock view, error code 1 shows a too-many-attempts toast, and success runs the pending
 * purpose and then closes the activity.
 */
package app.applock;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import fingerprint.AuthCallback;

import fileexplorer.filemanager.ds.R;

public final class AppLockFingerprintCallback implements AuthCallback {
    public final AppLockBaseActivity activity;

    public AppLockFingerprintCallback(AppLockBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthFailed() {
        AppLockBaseActivity lockActivity = activity;
        Animation shake = AnimationUtils.loadAnimation(lockActivity, R.anim.shake);
        lockActivity.getLockView().startAnimation(shake);
    }

    @Override
    public final void onAuthError(int errorCode) {
        // Any error code other than 1 is ignored without feedback.
        if (errorCode == 1) {
            Context context = activity;
            Toast.makeText(context, context.getString(
                    R.string.toast_try_too_many_with_fingerprint), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onAuthSucceeded() {
        AppLockBaseActivity lockActivity = activity;
        // handlePurpose must run first: it sets unlocked, which makes finish close the activity
        // instead of redirecting.
        lockActivity.handlePurpose();
        lockActivity.finish();
    }
}
