/*
 * Interface for a locking screen: show it for a package, start fingerprint checking, ask whether
 * it is showing, switch BriroRia mode and dismiss it.
 */
package lockscreen;

/**
 * A locking screen over a locked app: either the overlay window drawn over other apps or the
 * locking activity.
 */
public interface LockingScreen {

    void showLockingScreen(String packageName);

    void startFingerprint();

    boolean isShowing();

    void setBriroRiaModeEnabled(boolean enabled);

    void dismissLockingScreen();
}
