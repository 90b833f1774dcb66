/*
 * Passes fingerprint results from FingerprintActivity to the floating lock screen. Each method
 * reads the static FingerprintActivity.activeHost and does nothing when it is null. Otherwise it
 * casts the host to FingerprintCallback, so any host stored there must be of that type or a
 * ClassCastException follows. A failure shakes the lock view, error code 1 shows a fading message
 * inside the lock screen's root view, and success calls the lock screen callback's
 * onPasswordCorrect.
 */
package clean.lib.applock.business.lockingscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import fingerprint.AuthCallback;

import fileexplorer.filemanager.ds.R;

public final class FingerprintAuthCallback implements AuthCallback {
    @Override
    public final void onAuthFailed() {
        FingerprintActivity.FingerprintHost fingerprintHost = FingerprintActivity.activeHost;
        if (fingerprintHost != null) {
            FingerprintCallback fingerprintCallback = (FingerprintCallback) fingerprintHost;
            FloatWindowLockingScreen.logger.debug("==> onAuthFailed");
            fingerprintCallback.lockingScreen.lockingView.shakeContainers();
        }
    }

    @Override
    public final void onAuthError(int i) {
        FingerprintActivity.FingerprintHost fingerprintHost = FingerprintActivity.activeHost;
        if (fingerprintHost != null) {
            FingerprintCallback fingerprintCallback = (FingerprintCallback) fingerprintHost;
            FloatWindowLockingScreen.logger.debug("==> onAuthSuccess, errorId: " + i);
            // Only error code 1 shows a message; other codes are only logged.
            if (i == 1) {
                FloatWindowLockingScreen lockingScreen = fingerprintCallback.lockingScreen;
                String string = lockingScreen.context.getString(R.string.toast_try_too_many_with_fingerprint);
                View rootView = lockingScreen.rootView;
                // With no root view attached, the message is skipped entirely.
                if (rootView != null) {
                    // Reuse the toast view if it was already added, otherwise inflate it once.
                    View view = rootView.findViewById(R.id.fingerprint_toast);
                    if (view == null) {
                        view = LayoutInflater.from(lockingScreen.context).inflate(R.layout.view_fingerprint_toast, null);
                        lockingScreen.rootView.addView(view);
                    }
                    ((TextView) view.findViewById(com.bytedance.R.id.text)).setText(string);
                    // Resetting alpha to 1 first makes a reused, fully faded view visible again.
                    // It then stays for 2000 ms and fades out over 1000 ms, remaining attached but
                    // invisible.
                    view.setAlpha(1.0F);
                    view.animate().alpha(0.0F).setDuration(1000L).setStartDelay(2000L);
                }
            }
        }
    }

    @Override
    public final void onAuthSucceeded() {
        FingerprintActivity.FingerprintHost fingerprintHost = FingerprintActivity.activeHost;
        if (fingerprintHost != null) {
            FingerprintCallback fingerprintCallback = (FingerprintCallback) fingerprintHost;
            FloatWindowLockingScreen.logger.debug("==> onAuthSuccess");
            // This goes through the same onPasswordCorrect path as a correct typed code.
            fingerprintCallback.lockingScreen.callback.onPasswordCorrect();
        }
    }
}
