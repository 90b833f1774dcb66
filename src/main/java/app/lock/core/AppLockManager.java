package app.lock.core;

import app.core.Logger2;
import app.core.MainThread2;
import app.lock.screen.ShowRequest;
import app.usage.AppUsageMonitor;
import app.usage.SettingsRecord;
import app.util2.CollectionUtils2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import clean.lib.applock.business.lockingscreen.LockingScreenManager;

/**
 * Decides, on each foreground change from AppUsageMonitor, whether to show, dismiss or skip the
 * locking screen.
 */
public final class AppLockManager implements AppUsageMonitor.Listener {

    public static final Logger2 LOG = Logger2.forClass(AppLockManager.class);

    @SuppressLint("StaticFieldLeak")
    public static AppLockManager instance;
    public final Context appContext;
    public final AppUsageMonitor monitor;
    public final AppLockConfig config;
    public final DelayLockController delayController;
    /**
     * Elapsed-realtime timestamp; a locked app coming up within a second of it is not locked again.
     */
    public long lastSwitchTime = 0;
    /**
     * The package that was last seen in the foreground.
     */
    public volatile String lastPackage;
    public LockingScreen lockingScreen;
    public boolean delayLockEnabled = false;
    public boolean disguiseEnabled = false;
    public boolean keepLocked = false;
    /**
     * Set when the current foreground package needs no locking screen; cleared once one is shown.
     */
    public volatile boolean skipNextCheck = false;

    public volatile String pendingPackage = "";

    public int monitorMode = 0;

    public AppLockManager(Context context) {
        appContext = context.getApplicationContext();
        // Creates the shared monitor only if none exists, with the same double-checked pattern as
        // AppLockConfig.
        if (AppUsageMonitor.sInstance == null) {
            synchronized (AppUsageMonitor.class) {
                if (AppUsageMonitor.sInstance == null) {
                    AppUsageMonitor.sInstance = new AppUsageMonitor(context);
                }
            }
        }
        monitor = AppUsageMonitor.sInstance;
        // Replaces any earlier listener, so only the latest manager receives foreground events.
        monitor.listener = this;
        config = AppLockConfig.getInstance();
        final DelayLockController it = new DelayLockController();
        it.delayEntries = new ConcurrentHashMap();
        it.settings = new LockSettings();
        it.config = AppLockConfig.getInstance();
        delayController = it;
        // The listener lets the controller reach this manager's locking screen when it shows
        // relock hints.
        delayController.lockManager = new DelayLockListener();
    }

    public final void updateMonitor() {
        // Only modes 1 and 3 tie the scheduler to whether anything is locked; other modes leave it
        // running or stopped as it is.
        if (monitorMode == 3 || monitorMode == 1) {
            boolean hasLocked = hasLockedApps();
            if (hasLocked) {
                LOG.debug("onDataChanged, has something to lock, start monitor");
                monitor.startScheduler();
            } else {
                LOG.debug("onDataChanged, has nothing to lock, stop monitor");
                monitor.stopScheduler();
            }
        }
    }

    public final void showLockingScreen(String topPackageName, boolean isBriroRiaModeEnabled) {
        LockingScreenManager lockingScreenManager = (LockingScreenManager) lockingScreen;
        LockingScreenManager.logger.debug(
                "==> showLockingScreen, packageName: " + topPackageName + ", isBriroRiaModeEnabled: " + isBriroRiaModeEnabled);
        MainThread2.runOnMainThread(
                new ShowRequest(lockingScreenManager, topPackageName, isBriroRiaModeEnabled));
        // Cleared as soon as the request is posted, before the UI thread has shown the screen.
        skipNextCheck = false;
    }

    /**
     * Returns false when no top package is known or a locking screen is already showing. Otherwise
     * it returns true, even when the event was ignored.
     */
    public final boolean handleTopPackage(SettingsRecord detect) {
        if (!TextUtils.isEmpty((String) detect.dispatcher)) {
            String topPackageName = (String) detect.dispatcher;
            String previousPackage = (String) detect.source;
            LOG.debug("topPackageName: " + topPackageName);
            LOG.debug("latestActivePackage: " + lastPackage);

            // Leaving a locked Settings returns at once and leaves lastPackage unchanged.
            if (previousPackage != null && previousPackage.equals("com.android.settings")) {
                if (!topPackageName.equals("com.android.settings")) {
                    CopyOnWriteArraySet lockApps = config.lockedPackages;
                    if (!CollectionUtils2.isNullOrEmpty(lockApps) && lockApps.contains(
                            "com.android.settings")) {
                        return true;
                    }
                }
            }

            // Switches away from this app's own package, and system packages in front, reach the
            // final return true without any change.
            if (previousPackage == null || !previousPackage.equalsIgnoreCase(appContext.getPackageName())) {
                HashSet systemApps = config.systemPackages;
                if (!systemApps.contains(topPackageName)) {
                    // A different package is now in front and the last one was not marked as
                    // needing no screen. Any screen for it is dismissed on the UI thread.
                    if (!topPackageName.equals(lastPackage) && !skipNextCheck
                            && lastPackage != null) {
                        LOG.debug("dismissLockingScreen");
                        MainThread2.runOnMainThread(new Runnable() {
                            @Override
                            public final void run() {
                                LOG.debug("ui do dismissLockingScreen");
                                // Settings coming to the front never dismisses the current screen.
                                if (!topPackageName.equals("com.android.settings")) {
                                    LockingScreen screen = lockingScreen;
                                    String lockedPackageName = lastPackage;
                                    LockingScreenManager manager = (LockingScreenManager) screen;
                                    LockingScreenManager.logger.debug(
                                            "==> dismissLockingScreen, lockedPackageName: " + lockedPackageName + ", newPackageName: " + topPackageName);
                                    lockscreen.LockingScreen window = manager.lockingScreen;
                                    if (window != null) {
                                        if (window.isShowing()) {
                                            manager.lockingScreen.dismissLockingScreen();
                                        }
                                        // The reference is dropped even if the window was already
                                        // hidden, so later checks see no screen.
                                        manager.lockingScreen = null;
                                    }
                                }
                            }
                        });
                    }

                    lockscreen.LockingScreen lockingScreenWindow =
                            ((LockingScreenManager) lockingScreen).lockingScreen;
                    // While a screen is still showing nothing else is decided, and false is
                    // returned.
                    if (!(lockingScreenWindow != null && lockingScreenWindow.isShowing())) {
                        // A package equal to pendingPackage passes without a screen once; the
                        // field is then cleared.
                        if (!TextUtils.isEmpty(pendingPackage) && pendingPackage.equals(
                                topPackageName)) {
                            pendingPackage = "";
                            lastPackage = topPackageName;
                            return true;
                        } else {
                            // The same package arriving again with skipNextCheck set is left alone
                            // and is not checked again.
                            if (!topPackageName.equals(lastPackage) || !skipNextCheck) {
                                pendingPackage = "";
                                long now = SystemClock.elapsedRealtime();
                                CopyOnWriteArraySet lockedPackages = config.lockedPackages;
                                // && binds tighter than ||: the package locks if it is listed, or,
                                // with keepLocked on, if it is a shared installer.
                                if (!CollectionUtils2.isNullOrEmpty(lockedPackages)
                                        && lockedPackages.contains(topPackageName) || keepLocked
                                        && config.sharedInstallerPackages.contains(topPackageName)) {
                                    // No screen within 1000 ms after lastSwitchTime, and not
                                    // before it. With a stamp of 5000, now 5800 is skipped and now
                                    // 6100 locks.
                                    if (now - this.lastSwitchTime <= 1000L && now
                                            >= this.lastSwitchTime) {
                                        skipNextCheck = true;
                                    } else if (!"com.android.settings".equals(lastPackage)) {
                                        LOG.debug("==> lockAppAndChangePackageUnlockedState");
                                        boolean briroRiaModeEnabled = false;
                                        if (disguiseEnabled) {
                                            CopyOnWriteArraySet disguisedApps =
                                                    config.disguisePackages;
                                            if (!CollectionUtils2.isNullOrEmpty(disguisedApps) && disguisedApps.contains(
                                                    topPackageName)) {
                                                briroRiaModeEnabled = true;
                                            }
                                        }
                                        // Installers are never deferred, even with delay lock on.
                                        if (delayLockEnabled
                                                && !this.delayController.config.installerPackages.contains(
                                                topPackageName)) {
                                            ConcurrentHashMap delayEntries =
                                                    this.delayController.delayEntries;
                                            DelayLockController.DelayEntry entry =
                                                    (DelayLockController.DelayEntry) delayEntries.get(
                                                            topPackageName);
                                            // Each arrival of a deferred package raises its count;
                                            // the hint keys on the first arrival.
                                            if (entry != null) {
                                                entry.openCount++;
                                            }

                                            boolean isLockImmediatelyNeeded = false;
                                            // Multi-package mode: any entry defers every package,
                                            // so the screen shows only when the map is empty.
                                            if (this.delayController.settings.multiPackageEnabled) {
                                                isLockImmediatelyNeeded =
                                                        delayEntries.isEmpty();
                                                this.delayController.showRelockHints(entry);
                                            } else {
                                                // Single-package mode: only a package with its own
                                                // entry is deferred.
                                                if (delayEntries.isEmpty()
                                                        || !delayEntries.containsKey(
                                                        topPackageName)) {
                                                    isLockImmediatelyNeeded = true;
                                                }

                                                this.delayController.showRelockHints(entry);
                                            }

                                            if (!isLockImmediatelyNeeded) {
                                                LOG.debug(
                                                        "DelayLockController do not show locking screen, topPackageName: " + topPackageName);
                                            } else {
                                                showLockingScreen(topPackageName,
                                                        briroRiaModeEnabled);
                                            }
                                        } else {
                                            showLockingScreen(topPackageName,
                                                    briroRiaModeEnabled);
                                        }
                                    }
                                } else {
                                    // No screen is needed for this package, and it is marked so a
                                    // repeat arrival is not checked again.
                                    skipNextCheck = true;
                                }

                                // Recorded whether the package was locked, deferred or skipped, so
                                // the next event can tell a real switch.
                                lastPackage = topPackageName;
                            }

                            return true;
                        }
                    } else {
                        LOG.debug("isLockingScreenShowing");
                        return false;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * keepLocked counts on its own, because it can lock installers while the list is empty.
     */
    public final boolean hasLockedApps() {
        return !CollectionUtils2.isNullOrEmpty(config.lockedPackages)
                || keepLocked;
    }

    public final void setLockedPackages(ArrayList packages) {
        CopyOnWriteArraySet lockedPackages = config.lockedPackages;
        // Replaces rather than merges; a null list leaves nothing locked.
        lockedPackages.clear();
        if (packages != null) {
            lockedPackages.addAll(packages);
        }
        DelayLockController it = delayController;
        if (it.settings.multiPackageEnabled) {
            ConcurrentHashMap delayEntries = it.delayEntries;
            // In multi-package mode, once any deferral exists every newly locked package gets a
            // fresh entry. With no entries, nothing is added.
            if (!delayEntries.isEmpty()
                    && !CollectionUtils2.isNullOrEmpty(it.config.lockedPackages)) {
                for (Object pkg : it.config.lockedPackages) {
                    delayEntries.put((String) pkg, new DelayLockController.DelayEntry());
                }
            }
        }
        // Starts or stops the scheduler to match the new list.
        updateMonitor();
    }

    /**
     * Listener handed to the delay controller; gives it access to the owning manager.
     */
    public final class DelayLockListener implements DelayLockController.DelayListener {
        AppLockManager owner() {
            return AppLockManager.this;
        }
    }

    final public static class LockSettings {
        public boolean relockHintEnabled = false;
        public boolean multiPackageEnabled = false;
    }

    public interface LockingScreen {
    }
}
