/*
 * Shows the lock screen as a separate activity instead of an overlay and talks to it through
 * EventBus. showLockingScreen launches AppLockingActivity with the package and the disguise flag
 * as extras. Starting fingerprint and dismissing are posted as empty marker events for that
 * activity to handle, and isShowing reads the activity's static flag. context must be set before
 * showLockingScreen runs.
 */
package clean.lib.applock.business.lockingscreen;

import android.content.Context;
import android.content.Intent;

import app.core.Logger2;
import org.greenrobot.eventbus.EventBus;
import lockscreen.LockingScreen;

public final class LockingScreenLauncher implements LockingScreen {

    public static final Logger2 logger = Logger2.forClass(LockingScreenLauncher.class);
    public Context context;
    public boolean briroRiaModeEnabled;

    @Override
    public void showLockingScreen(String packageName) {
        logger.debug("==> showLockingScreen, packageName: " + packageName);
        final Context context = this.context;
        Intent intent = new Intent(context, AppLockingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("package_name", packageName);
        // The flag is read at launch, so setBriroRiaModeEnabled must come before showLockingScreen
        // to take effect.
        intent.putExtra("disguise_lock_mode_enabled", briroRiaModeEnabled);
        context.startActivity(intent);
    }

    @Override
    public void startFingerprint() {
        // The event carries no data; its type alone tells a subscriber to start fingerprint.
        EventBus.getDefault().post(new LockingScreenEvent());
    }

    @Override
    public boolean isShowing() {
        return AppLockingActivity.isLockingScreenShowing;
    }

    @Override
    public void setBriroRiaModeEnabled(boolean b) {
        briroRiaModeEnabled = b;
    }

    @Override
    public void dismissLockingScreen() {
        logger.debug("==> dismissLockingScreen");
        EventBus.getDefault().post(new DismissLockingScreenEvent());
    }

    public static final class LockingScreenEvent {
        // do nothing
    }

    public static final class DismissLockingScreenEvent {
        // do nothing
    }
}
