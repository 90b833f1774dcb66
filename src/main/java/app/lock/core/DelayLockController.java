package app.lock.core;

import android.text.TextUtils;

import app.core.MainThread2;
import app.lock.view.LockToastTask;
import app.lock.view.ToastParams;
import app.util2.CollectionUtils2;
import clean.lib.applock.business.lockingscreen.LockingScreenManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds deferral entries keyed by package; a package with an entry can come up without the locking
 * screen while delay lock is on.
 */
public final class DelayLockController {
    public ConcurrentHashMap delayEntries;
    public AppLockManager.LockSettings settings;
    public AppLockConfig config;
    public DelayLockController.DelayListener lockManager;

    // Counts how often a package came to the foreground while its lock is delayed
    public static final class DelayEntry {
        public int openCount = 0;
    }

    public interface DelayListener {}

    public final void showRelockHints(DelayEntry entry) {
        // The hint shows only when enabled and only on the first foreground arrival after the
        // entry was made, when the count is exactly 1.
        if ((entry == null || entry.openCount != 1 || !settings.relockHintEnabled) ||
                lockManager == null) return;
        AppLockManager.DelayLockListener listener = (AppLockManager.DelayLockListener) lockManager;
        AppLockManager.LOG.debug("showReLockingHints");
        ToastParams params =
                ((LockingScreenManager) listener.owner().lockingScreen).floatConfig;
        MainThread2.runOnMainThread(new LockToastTask(params));
    }

    public final void recordPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) return;
        // In multi-package mode one call defers every locked package, each with a fresh count, and
        // the given name only has to be non-empty. An empty locked set records nothing.
        if (settings.multiPackageEnabled) {
            CopyOnWriteArraySet pkgs = config.lockedPackages;
            if (CollectionUtils2.isNullOrEmpty(pkgs)) return;
            for (Object p : pkgs) {
                delayEntries.put((String) p, new DelayEntry());
            }
        } else {
            delayEntries.put(packageName, new DelayEntry());
        }
    }
}
