/*
 * Keeps the shared AppLockManager configured and its usage monitor scheduled for as long as the
 * service lives. onCreate creates or reuses the manager and links the locking screen to it. It
 * then copies settings from the "app_lock" preferences into launchConfig, the manager's fields and
 * the BreakInManager config. onStartCommand acts on the intent action: start_monitor starts the
 * engine and registers the screen and EventBus listeners, config_changed reloads one setting by
 * id, skip_package marks a package, and stop_monitor stops the service. Screen broadcasts pause
 * and resume the monitor, and unlock events update skip and delay state while holding the
 * manager's lock.
 */
package app.applock2;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import app.core.Logger2;
import app.lock.BreakInManager;
import app.lock.LockManager;
import app.lock.core.AppLockManager;
import events.UnlockEvent;
import app.usage.AppUsageMonitor;
import app.util.ActivityLauncher;

import androidx.core.content.OcRIrQdF_2;

import clean.lib.applock.business.lockingscreen.LockingScreenManager;
import clean.lib.applock.config.ConfigChangeController;
import clean.lib.applock.service.CleanLockedAppDBJobIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AppLockService extends Service {

    public static final Logger2 log = Logger2.forClass(AppLockService.class);
    public static AppLockService instance = null;

    // Monitor states: 0 idle, 1 started, 2 paused, 3 resumed, 4 stopped
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        // Uses the monitorMode codes listed above, and shares that state with onStartCommand and
        // onDestroy.
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Resumes only from paused (2). A screen-on while idle, started, resumed or stopped
            // changes nothing.
            if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                AppLockManager manager = appLockManager;
                if (manager.monitorMode == 2) {
                    Logger2 managerLog = AppLockManager.LOG;
                    managerLog.debug("==> resume");
                    manager.monitorMode = 3;
                    // Like the start branch of onStartCommand, the scheduler runs only when
                    // hasLockedApps reports something to lock; otherwise it is stopped.
                    boolean hasSomethingToLock = manager.hasLockedApps();
                    AppUsageMonitor monitor = manager.monitor;
                    if (hasSomethingToLock) {
                        managerLog.debug("resume, has something to lock, start monitor");
                        monitor.startScheduler();
                    } else {
                        managerLog.debug("resume, has nothing to lock, stop monitor");
                        monitor.stopScheduler();
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                // Screen off pauses from any mode. It stops the scheduler, drops a pending skip
                // and forgets the delay entries recorded by onUnlockAppSucceed, so earlier unlocks
                // no longer carry over past the screen-off.
                AppLockManager manager = appLockManager;
                AppLockManager.LOG.debug("==> pause");
                manager.monitorMode = 2;
                manager.monitor.stopScheduler();
                manager.skipNextCheck = false;
                appLockManager.delayController.delayEntries.clear();
            } else {
                // The registered filter holds only the screen on and off actions, so this branch
                // logs anything else that arrives.
                log.error("Unexpected broadcast, action: " + action, null);
            }
        }
    };

    /**
     * Points to the process-wide AppLockManager.instance, so its monitorMode and flags outlive a
     * single service instance.
     */
    public AppLockManager appLockManager;
    public LockManager settingsStore;
    public LockingScreenManager lockingScreenManager;

    /**
     * Returning null means clients cannot bind; the service is driven only through onStartCommand
     * intents.
     */
    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        // Double-checked locking creates the manager once. Later service instances reuse it,
        // together with whatever mode it was left in.
        if (AppLockManager.instance == null) {
            synchronized (AppLockManager.class) {
                if (AppLockManager.instance == null) {
                    AppLockManager.instance = new AppLockManager(this);
                }
            }
        }
        this.appLockManager = AppLockManager.instance;

        this.settingsStore = LockManager.getInstance(this);
        this.lockingScreenManager = LockingScreenManager.getInstance(this);
        // Must be set before start_monitor runs. The start branch throws if lockingScreen is
        // null.
        this.appLockManager.lockingScreen = this.lockingScreenManager;

        // Each setting falls back when prefs is null: lock type 1, null hashes, false toggles, and
        // true for vibration feedback. The same defaults apply when a key is missing.
        SharedPreferences prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        lockingScreenManager.launchConfig.lockType = prefs == null ? 1 : prefs.getInt("lock_type", 1);
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        lockingScreenManager.launchConfig.patternCodeHash = prefs == null ? null
                : prefs.getString("pattern_code_hash", null);
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        lockingScreenManager.launchConfig.pinCodeHash = prefs == null ? null : prefs.getString("pin_code_hash", null);

        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        lockingScreenManager.launchConfig.fingerprintEnabled = prefs != null
                && prefs.getBoolean("fingerprint_unlock_enabled", false);
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        lockingScreenManager.launchConfig.hidePatternPath = prefs != null
                && prefs.getBoolean("hide_pattern_path_enabled", false);
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        lockingScreenManager.launchConfig.randomPasswordKeyboard = prefs != null
                && prefs.getBoolean("random_password_keyboard_enabled", false);
        // Unlike the other flags, this one comes from LockManager and not from the preferences
        // file.
        lockingScreenManager.launchConfig.hasSecurityAnswer = LockManager.getInstance(this).hasSecurityAnswer();
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        lockingScreenManager.launchConfig.vibrationFeedbackEnabled = prefs == null
                || prefs.getBoolean("vibration_feedback_enabled", true);

        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        // Same steps as config id 8: set the flag, empty the delay entries, then install freshly
        // loaded LockSettings.
        this.appLockManager.delayLockEnabled = prefs != null && prefs.getBoolean("delay_lock_enabled", false);
        this.appLockManager.delayController.delayEntries.clear();
        this.appLockManager.delayController.settings = loadLockSettings();
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        this.appLockManager.disguiseEnabled = prefs != null && prefs.getBoolean("disguise_enabled", false);
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        this.appLockManager.keepLocked = prefs != null
                && prefs.getBoolean("new_lock_app_installer_enabled", false);
        // Runs after keepLocked is assigned so the monitor sees the new value.
        this.appLockManager.updateMonitor();

        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        // Break-in settings are the alert toggle and a wrong-entry count that defaults to 1; both
        // go into a new BreakInConfig object.
        boolean breakInAlertEnabled = prefs != null && prefs.getBoolean("break_in_alert_enabled", false);
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        int wrongPasswordEntriesCount = prefs == null ? 1 : prefs.getInt("wrong_password_entries_count", 1);
        BreakInManager.getInstance(this).config = new BreakInManager.BreakInConfig(
                breakInAlertEnabled,
                wrongPasswordEntriesCount);

        // Runs this runnable on a new background thread so onCreate does not wait for it; config
        // ids 4 and 13 start the same one again.
        new Thread(new androidx.activity.nvJULBLc_2(this, 8)).start();
        // Locked apps uninstalled while the service was not running are dropped from the list.
        JobIntentService.enqueueWork(this, CleanLockedAppDBJobIntentService.class, 180904,
                new Intent(this, CleanLockedAppDBJobIntentService.class));
    }

    /**
     * Builds a new LockSettings on each call. Unlock-once-for-all defaults to false and relock
     * hints default to true, whether prefs is null or the key is absent.
     */
    public final AppLockManager.LockSettings loadLockSettings() {
        AppLockManager.LockSettings settings = new AppLockManager.LockSettings();
        SharedPreferences prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        settings.multiPackageEnabled = prefs != null && prefs.getBoolean("unlock_once_to_unlock_all_enabled", false);
        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
        settings.relockHintEnabled = prefs == null || prefs.getBoolean("app_relocking_hints_enabled", true);
        return settings;
    }

    @Override
    public final void onDestroy() {

        // unregisterReceiver throws if the receiver was never registered, for example when
        // start_monitor never reached its start branch. Catching it lets the stop sequence below
        // still run.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Mode 4 (stopped) is one of the two modes the start_monitor branch accepts. Clearing
        // skipNextCheck and lastPackage means a later start does not inherit the last session's
        // skip.
        AppLockManager manager = appLockManager;
        AppLockManager.LOG.debug("==> stop");
        manager.monitorMode = 4;
        manager.monitor.stopScheduler();
        manager.skipNextCheck = false;
        manager.lastPackage = null;

        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        String action;
        // With START_STICKY the system may recreate the service after killing it and deliver a
        // null intent. That case is treated as start_monitor so monitoring resumes.
        if (intent == null) {
            log.warn("==> onStartCommand, null intent, service is restarted", null);
            action = "start_monitor";
        } else {
            action = intent.getAction();
            log.debug("==> onStartCommand, action: " + action + ", flags: " + flags + ", startId: " + startId);
        }


        if ("start_monitor".equals(action)) {
            int state = appLockManager.monitorMode;
            // Acts only from idle (0) or stopped (4). Sending start_monitor again while started,
            // paused or resumed does nothing, so the receiver is never registered twice.
            if (state == 0 || state == 4) {
                // On API level 24 and below, AppLockInnerService is also started through
                // ActivityLauncher.
                if (Build.VERSION.SDK_INT <= 24) {
                    Intent innerIntent = new Intent(this, AppLockInnerService.class);
                    ActivityLauncher.getInstance(this).startService(innerIntent, false, false, new OcRIrQdF_2(1));
                }

                AppLockManager manager = appLockManager;
                Logger2 managerLog = AppLockManager.LOG;
                managerLog.debug("==> start");
                // Precondition: lockingScreen must be set. onCreate assigns it before any
                // onStartCommand, so the exception marks a broken setup.
                if (manager.lockingScreen == null) {
                    throw new NullPointerException("AppLockEngineCallback is null, set it before startScanning monitor!");
                }
                manager.monitorMode = 1;
                boolean hasSomethingToLock = manager.hasLockedApps();
                AppUsageMonitor monitor = manager.monitor;
                if (hasSomethingToLock) {
                    managerLog.debug("start, has something to lock, start monitor");
                    monitor.startScheduler();
                } else {
                    managerLog.debug("start, has nothing to lock, stop monitor");
                    monitor.stopScheduler();
                }

                // The screen receiver and the EventBus subscription are registered only here. The
                // isRegistered check is needed because EventBus throws when the same subscriber
                // registers twice.
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                registerReceiver(screenReceiver, filter);
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }

        } else if ("stop_monitor".equals(action)) {

            if (Build.VERSION.SDK_INT <= 24) {
                // Drops the foreground notification on API level 24 and below. stopSelf then leads
                // to onDestroy, which sets mode 4 and stops the scheduler.
                stopForeground(true);
            }
            stopSelf();
            EventBus.getDefault().unregister(this);
        } else if ("config_changed".equals(action)) {
            // The intent is non-null here, because a null intent was turned into start_monitor
            // above. Each configId rereads only its own setting into the field onCreate filled.
            // For example, id 3 updates pinCodeHash and leaves every other field unchanged.
            ConfigChangeController.ConfigChangedData data = intent.getParcelableExtra("config_changed_data");
            if (data == null) {
                log.error("configChangedData is null", null);
            } else {
                int configId = data.configId;
                SharedPreferences prefs;
                switch (configId) {
                    case 1:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        lockingScreenManager.launchConfig.lockType = prefs == null ? 1 : prefs.getInt("lock_type", 1);
                        break;
                    case 2:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        lockingScreenManager.launchConfig.patternCodeHash = prefs == null ? null
                                : prefs.getString("pattern_code_hash", null);
                        break;
                    case 3:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        lockingScreenManager.launchConfig.pinCodeHash = prefs == null ? null
                                : prefs.getString("pin_code_hash", null);
                        break;
                    case 7:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        lockingScreenManager.launchConfig.fingerprintEnabled = prefs != null
                                && prefs.getBoolean("fingerprint_unlock_enabled", false);
                        break;
                    case 9:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        lockingScreenManager.launchConfig.hidePatternPath = prefs != null
                                && prefs.getBoolean("hide_pattern_path_enabled", false);
                        break;
                    case 10:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        lockingScreenManager.launchConfig.randomPasswordKeyboard = prefs != null
                                && prefs.getBoolean("random_password_keyboard_enabled", false);
                        break;
                    // Id 11 reads from LockManager, matching onCreate, not from the preferences
                    // file.
                    case 11:
                        lockingScreenManager.launchConfig.hasSecurityAnswer = LockManager.getInstance(this)
                                .hasSecurityAnswer();
                        break;
                    case 8:
                        // Id 8 repeats the delay-lock sequence from onCreate, so existing delay
                        // entries are discarded along with the old settings.
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        appLockManager.delayLockEnabled = prefs != null
                                && prefs.getBoolean("delay_lock_enabled", false);
                        appLockManager.delayController.delayEntries.clear();
                        appLockManager.delayController.settings = loadLockSettings();
                        break;
                    case 13:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        appLockManager.disguiseEnabled = prefs != null && prefs.getBoolean("disguise_enabled", false);
                        // Ids 13 and 4 both start the same background runnable that onCreate
                        // starts.
                        new Thread(new androidx.activity.nvJULBLc_2(this, 8)).start();
                        break;
                    case 4:
                        log.debug("Config changed, refreshPattern");
                        new Thread(new androidx.activity.nvJULBLc_2(this, 8)).start();
                        break;
                    case 14:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        appLockManager.keepLocked = prefs != null
                                && prefs.getBoolean("new_lock_app_installer_enabled", false);
                        // As in onCreate, updateMonitor runs after keepLocked is assigned.
                        appLockManager.updateMonitor();
                        break;
                    case 12:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        boolean breakInAlertEnabled = prefs != null
                                && prefs.getBoolean("break_in_alert_enabled", false);
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        // A new BreakInConfig replaces the old one, with the same defaults as
                        // onCreate: alerts off and a count of 1.
                        int wrongPasswordEntriesCount = prefs == null ? 1
                                : prefs.getInt("wrong_password_entries_count", 1);
                        BreakInManager
                                .getInstance(this)
                                .config = new BreakInManager.BreakInConfig(
                                        breakInAlertEnabled,
                                        wrongPasswordEntriesCount);
                        break;
                    case 15:
                        prefs = getSharedPreferences("app_lock", MODE_PRIVATE);
                        lockingScreenManager.launchConfig.vibrationFeedbackEnabled = prefs == null
                                || prefs.getBoolean("vibration_feedback_enabled", true);
                        break;
                    default:
                        // Ids 5 and 6 and any id above 15 have no case here, so they reach this
                        // log and change nothing.
                        log.error("Unknown configId: " + configId, null);
                        break;
                }
            }
        } else if ("skip_package".equals(action)) {
            AppLockManager manager = appLockManager;
            // getStringExtra yields null if the extra is missing. In that case skipNextCheck is
            // still set, while pendingPackage becomes null.
            String packageName = intent.getStringExtra("skip_package_name");
            manager.skipNextCheck = true;
            manager.pendingPackage = packageName;
        }

        // Asks the system to restart the service after it is killed, which is what produces the
        // null-intent case handled above.
        return START_STICKY;
    }

    /**
     * POSTING delivers the event on the poster's thread, which can differ from the thread the
     * receiver runs on. For that reason the manager's fields are changed while holding its
     * monitor.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUnlockAppSucceed(UnlockEvent event) {
        AppLockManager manager = appLockManager;
        String packageName = event.packageName;
        synchronized (manager) {
            // The next check is skipped only when the unlocked package equals lastPackage; a null
            // or different package leaves the flag alone.
            if (packageName != null && packageName.equals(manager.lastPackage)) {
                manager.skipNextCheck = true;
            }
            if (manager.delayLockEnabled) {
                manager.delayController.recordPackage(packageName);
            }
            // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so
            // intervals measured from lastSwitchTime stay correct.
            manager.lastSwitchTime = SystemClock.elapsedRealtime();
        }
    }
}
