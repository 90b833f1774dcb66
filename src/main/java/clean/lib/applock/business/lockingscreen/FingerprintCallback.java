/*
 * Hands the fingerprint activity a host that keeps the floating lock screen it reports back to.
 */
package clean.lib.applock.business.lockingscreen;

public final class FingerprintCallback implements FingerprintActivity.FingerprintHost {

    public final FloatWindowLockingScreen lockingScreen;

    public FingerprintCallback(FloatWindowLockingScreen lockingScreen) {
        this.lockingScreen = lockingScreen;
    }

}
