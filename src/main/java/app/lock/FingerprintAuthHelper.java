/*
 * Keeps one FingerprintAuthenticator per process behind a lazily built instance. getInstance
 * creates it on the first call under a lock on the class, and start and stop forward to that same
 * authenticator, whose callback gets the result.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.content.Context;

import fingerprint.AuthCallback;
import fingerprint.FingerprintAuthenticator;

/**
 * Fingerprint unlock for the lock screens: one authentication runs at a time, process-wide, and a
 * new start replaces the one running.
 */
public final class FingerprintAuthHelper {

    @SuppressLint("StaticFieldLeak")
    public static volatile FingerprintAuthHelper instance;
    public final FingerprintAuthenticator authenticator;

    public FingerprintAuthHelper(Context context) {
        // Only the application context is held, so the static instance does not keep the calling
        // activity alive.
        authenticator = new FingerprintAuthenticator(context.getApplicationContext());
    }

    public static FingerprintAuthHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintAuthHelper.class) {
                if (instance == null) {
                    instance = new FingerprintAuthHelper(context);
                }
            }
        }
        return instance;
    }

    public void startAuthenticate(AuthCallback callback) {
        authenticator.authenticate(callback);
    }

    public void stopAuthenticate() {
        authenticator.cancel();
    }
}
