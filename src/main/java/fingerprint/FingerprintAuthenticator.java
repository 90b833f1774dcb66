/*
 * Wraps FingerprintManagerCompat so that at most one authentication listens at a time.
 * authenticate first cancels the previous signal, then starts a new one whose callbacks forward to
 * the given AuthCallback. The cancellationSignal field is the only shared state, and cancel clears
 * it, so callers never need to track the signal themselves.
 */
package fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.core.Logger2;

/**
 * Runs one fingerprint authentication at a time on the device's sensor.
 */
public final class FingerprintAuthenticator {

    public static final Logger2 log = Logger2.forClass(FingerprintAuthenticator.class);

    public final FingerprintManagerCompat fingerprintManager;
    public CancellationSignal cancellationSignal;

    public FingerprintAuthenticator(Context context) {
        fingerprintManager = FingerprintManagerCompat.from(context);
    }

    /**
     * Starts listening for a finger, cancelling any authentication still running.
     */
    public void authenticate(final AuthCallback callback) {
        cancel();
        // Kept in a local so the callback checks its own signal, not whichever signal the field
        // holds after a later authenticate.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        fingerprintManager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // A cancel by this authenticator is not an error to report.
                if (signal.isCanceled()) {
                    return;
                }
                log.debug("onAuthenticationError: " + errMsgId);
                // Either lockout code becomes 1 and every other code becomes 2; for example, 7
                // gives 1 and 5 gives 2.
                boolean lockedOut = errMsgId == 7 || errMsgId == 9;
                callback.onAuthError(lockedOut ? 1 : 2);
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthFailed();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                callback.onAuthSucceeded();
            }
        }, null);
    }

    public void cancel() {
        CancellationSignal signal = cancellationSignal;
        // Cleared before cancelling, so a repeated cancel, including the one authenticate makes,
        // finds null and does nothing.
        cancellationSignal = null;
        if (signal != null && !signal.isCanceled()) {
            signal.cancel();
        }
    }
}
