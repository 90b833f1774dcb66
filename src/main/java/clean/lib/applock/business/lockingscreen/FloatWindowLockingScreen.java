/*
 * Shows the lock screen as a full-screen overlay window added through WindowManager, and removes
 * it again. showLockingScreen stores the package and builds the view only when none exists.
 * createLockingView reads the manager's shared launch config, wires FloatLockingCallback into the
 * lock view and adds the root view as an overlay. isShowing only tests whether rootView is set.
 * Dismissal clears rootView on the main thread, and the dismissing flag drops repeat requests
 * while one is pending. It also stops fingerprint authentication, clears the fingerprint
 * activity's static links and resets the break-in attempt counts; construction must happen on the
 * main thread.
 */
package clean.lib.applock.business.lockingscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import analytics.Analytics;
import app.core.CrashReporter;
import app.core.Logger2;
import app.core.MainThread2;
import clean.lib.applock.ui.view.LockScreenView;
import app.ads.CommonUtils;
import app.lock.BreakInManager;
import app.lock.FingerprintAuthHelper;
import lockscreen.LockingScreen;

public final class FloatWindowLockingScreen implements LockingScreen {

    public static final Logger2 logger = Logger2.forClass(FloatWindowLockingScreen.class);
    public final Context context;
    /**
     * True from the moment a removal is scheduled until it has run, so removals never stack.
     */
    public boolean dismissing = false;
    /**
     * Set from outside through setBriroRiaModeEnabled and copied into the view each time one is
     * created.
     */
    public boolean briroRiaModeEnabled = false;
    public String packageName;
    public LockingRootView rootView;
    public LockScreenView lockingView;
    /**
     * Filled by createLockingView; startFingerprintWithCallback and the callbacks read it, so a
     * view must have been created first.
     */
    public LockingScreenManager.LaunchLockingConfig launchConfig;
    public final FloatLockingCallback callback = new FloatLockingCallback(this);

    public FloatWindowLockingScreen(final Context context) {
        // Holds the application context so the screen does not keep any activity alive.
        this.context = context.getApplicationContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must init in UI thread");
        }
    }

    /**
     * Synchronizes on the screen, the same lock createLockingView takes, so building and removing
     * the view do not interleave.
     */
    public static void removeLockingView(final FloatWindowLockingScreen self) {
        synchronized (self) {
            if (self.rootView != null) {
                final WindowManager wm = (WindowManager) self.context.getSystemService(Context.WINDOW_SERVICE);
                // removeView throws if the view never attached, as when WindowManager was null at
                // creation. The error is reported, and cleanup still runs so rootView ends up
                // null.
                try {
                    wm.removeView(self.rootView);
                    logger.debug("FloatWindowLockingScreen dismiss locking view");
                } catch (Exception e) {
                    CrashReporter.getInstance().recordError(e);
                }
                self.rootView.removeAllViews();
                self.rootView = null;
            }
        }
    }

    @Override
    public void showLockingScreen(final String packageName) {
        // The package is stored even when a view is already up, so the callbacks then act for the
        // new package on the old view.
        this.packageName = packageName;
        if (rootView == null) {
            try {
                rootView = createLockingView();
                logger.debug("showLockingScreen, packageName: " + packageName);
            } catch (Exception e) {
                logger.error(null, e);
            }
        } else {
            logger.error("mRoot view is not null, it should be null", null);
        }
    }

    /**
     * Does what startFingerprint does and also registers a FingerprintCallback as the activity's
     * active host, so the activity can reach this screen. Nothing happens unless
     * launchConfig.briroRiaMode is set, and inside that branch the visibility passed is always
     * true.
     */
    public void startFingerprintWithCallback() {
        if (launchConfig.briroRiaMode) {
            Intent intent = new Intent(context, FingerprintActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            lockingView.setFingerprintVisibility(launchConfig.briroRiaMode);
            FingerprintActivity.activeHost = new FingerprintCallback(this);
        }
    }

    /**
     * Opens the fingerprint activity without registering a host for it.
     */
    @Override
    public void startFingerprint() {
        // AppLock start fingerprint
        if (launchConfig.briroRiaMode) {
            Intent intent = new Intent(context, FingerprintActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            lockingView.setFingerprintVisibility(launchConfig.briroRiaMode);
        }
    }

    @Override
    public boolean isShowing() {
        return rootView != null;
    }

    @Override
    public void setBriroRiaModeEnabled(boolean b) {
        briroRiaModeEnabled = b;
    }

    /**
     * Returns at once when a removal is pending or nothing is shown. A delay of 0 removes through
     * runOnMainThread; any other value posts to the main handler after that many milliseconds, for
     * example 500.
     */
    public void dismissLockingScreenDelayed(final int delay) {
        if (dismissing || !isShowing()) {
            return;
        }
        dismissing = true;
        if (delay == 0) {
            MainThread2.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    removeLockingView(FloatWindowLockingScreen.this);
                    // The flag clears only after the view is gone, so dismiss calls made in
                    // between are ignored.
                    dismissing = false;
                }
            });
        } else {
            final Runnable task = new Runnable() {
                @Override
                public void run() {
                    removeLockingView(FloatWindowLockingScreen.this);
                    dismissing = false;
                }
            };
            MainThread2.mainHandler.postDelayed(task, delay);
        }
    }

    @Override
    public void dismissLockingScreen() {
        // Removal is only scheduled here; the fingerprint cleanup below runs right away, possibly
        // before the view has gone.
        dismissLockingScreenDelayed(0);

        //AppLock finish(stop) fingerprint
        FingerprintActivity.LOG.debug("==> clearFingerprint");
        Context context = this.context;
        FingerprintAuthHelper.getInstance(context).stopAuthenticate();
        // The activity is finished only on Android P and above, but its static references are
        // cleared on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            FingerprintActivity activity = FingerprintActivity.current;
            if (activity != null) {
                activity.finish();
            }
        }
        FingerprintActivity.current = null;
        FingerprintActivity.activeHost = null;
        // Clears the failed-attempt counts so the next lock starts from zero.
        BreakInManager.getInstance(context).attemptCounts.clear();
    }

    /**
     * Reads the shared launch config on each show, so config changes apply to the next overlay.
     * The view is returned and stored even when WindowManager was null; null is returned when
     * addView failed, so a later show can try again.
     */
    public synchronized LockingRootView createLockingView() {
        // This is the manager's own config object, held by reference, so changes made there show
        // on the next build.
        launchConfig = LockingScreenManager.getInstance(context).launchConfig;
        final LockingRootView result = new LockingRootView(context);
        // Set before addView, so this field keeps the new view even when adding it fails.
        lockingView = result.lockingView;

        lockingView.setBriroRiaModeEnabled(briroRiaModeEnabled);
        // Checks this screen's briroRiaModeEnabled, while startFingerprintWithCallback checks
        // launchConfig.briroRiaMode; both have to line up for fingerprint to start here.
        if (!briroRiaModeEnabled) {
            startFingerprintWithCallback();
        }

        // The view takes its settings from the config before the callback is attached.
        lockingView.setLockType(launchConfig.lockType);
        lockingView.setHidePatternPath(launchConfig.hidePatternPath);
        lockingView.setRandomPasswordKeyboard(launchConfig.randomPasswordKeyboard);
        lockingView.setLockingViewCallback(callback);
        lockingView.setVibrationFeedbackEnabled(launchConfig.vibrationFeedbackEnabled);

        result.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        result.setFocusableInTouchMode(true);

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lp.alpha = 1.0f;
        // Only FLAG_LAYOUT_IN_SCREEN is set, without FLAG_NOT_FOCUSABLE, so the overlay receives
        // key events such as back.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            androidx.core.text.whhQzVhJ_2.gngQmHsr(lp);
        }
        // TYPE_APPLICATION_OVERLAY is required from Android O; older versions use
        // TYPE_SYSTEM_ALERT.
        lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        lp.format = PixelFormat.OPAQUE;
        lp.token = null;
        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens instead of being
        // covered.
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            if (wm != null) {
                wm.addView(result, lp);
                logger.debug("FloatWindowLockingScreen show locking view");
                Analytics.getInstance().logEvent("float_window_locking_screen", null);
            } else {
                logger.error("WindowManager is null", null);
            }
        } catch (RuntimeException e) {
            logger.error("Exception when addView", e);
            CrashReporter.getInstance().recordError(e);
            return null;
        }
        return result;
    }

    /**
     * Root frame of the overlay; it holds the lock view and handles the back key.
     */
    public final class LockingRootView extends FrameLayout {

        public final LockScreenView lockingView;

        public LockingRootView(Context context) {
            super(context);
            lockingView = new LockScreenView(context);
            addView(lockingView);
        }

        @Override
        public boolean dispatchKeyEvent(final KeyEvent event) {
            // Only the back key's down event is handled here; its up event and all other keys go
            // to super.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                logger.debug("FloatWindowLockingScreenRootView back button pressed");
                if (isShowing()) {
                    // Sends the user home first, then removes the overlay after 500 ms.
                    CommonUtils.goHome(context);
                    dismissLockingScreenDelayed(500);
                }
                // The back press is consumed even when the screen is not showing.
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
