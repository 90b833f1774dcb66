/*
 * Picks one of the manager's two screens by the overlay permission, passes the briroRiaModeEnabled
 * flag on and shows the package's lock. Storing the screen in manager.lockingScreen afterwards
 * lets later code reach the screen that is showing.
 */
package app.lock.screen;

import android.provider.Settings;

import clean.lib.applock.business.lockingscreen.LockingScreenManager;
import lockscreen.LockingScreen;

/**
 * Shows the locking screen for a package, on the main thread. The overlay window is used when the
 * app may draw over other apps, the locking activity otherwise; the screen shown becomes the
 * manager's current one.
 */
public final class ShowRequest implements Runnable {

    public final LockingScreenManager manager;
    public final String packageName;
    public final boolean briroRiaModeEnabled;

    public ShowRequest(LockingScreenManager manager, String packageName, boolean briroRiaModeEnabled) {
        this.manager = manager;
        this.packageName = packageName;
        this.briroRiaModeEnabled = briroRiaModeEnabled;
    }

    @Override
    public void run() {
        // The permission is checked on each run, so a grant or revoke since the last lock takes
        // effect at once.
        LockingScreen screen = Settings.canDrawOverlays(manager.context)
                ? manager.floatWindowLockingScreen : manager.launcher;
        screen.setBriroRiaModeEnabled(briroRiaModeEnabled);
        screen.showLockingScreen(packageName);
        manager.lockingScreen = screen;
    }
}
