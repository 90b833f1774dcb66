/*
 * Checks that FingerprintAuthHelper forwards the sensor's results to the callback passed to
 * startAuthenticate, and that stopAuthenticate drops its cancellation signal. The fingerprint
 * feature and Robolectric's ShadowFingerprintManager are set up first, with hardware present and
 * one enrolled finger, because the helper's authenticator reads them. The helper is a process-wide
 * singleton, reset through its static field so that it is built with this test's Application.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import fingerprint.AuthCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthHelperTest {

    @Test
    public void sensorResultsReachTheLockScreenCallbackUntilAuthenticationStops() {
        Application app = RuntimeEnvironment.getApplication();
        // Feature flag, hardware and enrolment are all set before the helper is built; the two
        // asserts after getInstance confirm that the authenticator sees this state.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        // The helper is process-wide: this test's Application makes its own.
        FingerprintAuthHelper.instance = null;
        FingerprintAuthHelper helper = FingerprintAuthHelper.getInstance(app);
        assertTrue(helper.authenticator.fingerprintManager.isHardwareDetected());
        assertTrue(helper.authenticator.fingerprintManager.hasEnrolledFingerprints());

        final List<String> results = new ArrayList<>();
        helper.startAuthenticate(new AuthCallback() {
            @Override
            public void onAuthFailed() {
                results.add("failed");
            }

            @Override
            public void onAuthError(int errorId) {
                results.add("error " + errorId);
            }

            @Override
            public void onAuthSucceeded() {
                results.add("succeeded");
            }
        });
        // The shadow reports a failure and then a success; the callback records them only after
        // the main looper idles, and in that order.
        sensor.authenticationFails();
        sensor.authenticationSucceeds();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("failed", "succeeded"), results);
        // A live signal shows authentication is still running after the success; stopAuthenticate
        // must set it back to null.
        assertTrue(helper.authenticator.cancellationSignal != null);

        helper.stopAuthenticate();
        assertEquals(null, helper.authenticator.cancellationSignal);
    }
}
