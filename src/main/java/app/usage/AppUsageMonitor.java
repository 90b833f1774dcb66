/*
 * Polls which app is in the foreground every 200 ms and reports changes to a listener.
 * startScheduler runs AppUsageTask on a single-thread scheduled executor, and each run calls
 * getTopTask. getTopTask rechecks usage access at most once a second, then asks either the
 * usage-events provider or the running-process provider. Results come back as a SettingsRecord
 * whose dispatcher holds the top package. The shared AppUsageState singleton keeps the
 * UsageStatsManager, the cached uid and the access flag.
 */
package app.usage;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.core.CrashReporter;
import app.core.Logger2;
import app.task.LogUtil;

public final class AppUsageMonitor {
    /**
     * AppUsageTask casts this to AppLockManager. While it is null, changes are still detected but
     * never reported or remembered.
     */
    public Listener listener;
    public static final Logger2 log = Logger2.forClass(AppUsageMonitor.class);
    public static final Logger2 logger = log;
    @SuppressLint({"StaticFieldLeak"}) public static AppUsageMonitor sInstance;
    public final ActivityManager activityManager;
    public ScheduledExecutorService executor;
    /**
     * Last package the listener accepted; a top package equal to it is skipped. stopScheduler sets
     * it to null, so the first package after a restart counts as new.
     */
    public String lastPackageName = "";
    /**
     * Fallback used when usage access is missing. It returns the first process with foreground
     * importance (100), or null if none qualifies.
     */
    public final TopTaskProvider runningProcessProvider = new TopTaskProvider() {
        @Override
        public final SettingsRecord getTopTask() {
            int topPkgIndex;
            List<ActivityManager.RunningAppProcessInfo> appProcesses = AppUsageMonitor.this.activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                AppUsageMonitor.logger.warn("runningAppProcessInfos is null!", null);
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
                if (runningAppProcessInfo.importance == 100) {
                    String[] packageList = runningAppProcessInfo.pkgList;
                    // When the first package is the applications provider, the next entry is taken
                    // as the top package. If there is no next entry, the loop moves on to later
                    // processes.
                    if (packageList[0].equalsIgnoreCase("com.android.providers.applications")) {
                        topPkgIndex = 1;
                    } else {
                        topPkgIndex = 0;
                    }
                    if (packageList.length > topPkgIndex) {
                        // The top package goes with the last package of the same process as the
                        // base package; this provider gives no class name.
                        return new SettingsRecord(packageList[topPkgIndex], packageList[packageList.length - 1], null);
                    }
                }
            }
            return null;
        }
    };
    public ScheduledFuture<?> scheduledTask;
    public final AppUsageState usageController;
    public final TopTaskProvider usageStatsProvider = new TopTaskProvider() {
        @Override
        public final SettingsRecord getTopTask() {
            AppUsageState controller = AppUsageMonitor.this.usageController;
            Logger2 controllerLog = AppUsageState.log;
            controllerLog.debug("==> getTopTaskInfo");
            long currentTimeMillis = System.currentTimeMillis();
            // Only events from the last 60 seconds are read, so an app that came to the front
            // earlier with no newer events yields null.
            UsageEvents queryEvents = controller.usageStatsManager.queryEvents(currentTimeMillis - 60000, currentTimeMillis);
            SettingsRecord record = null;
            String packageName = null;
            String className = null;
            if (queryEvents != null) {
                UsageEvents.Event event = new UsageEvents.Event();
                // Keep the last package moved to the foreground unless it has moved to the background since
                while (queryEvents.hasNextEvent()) {
                    if (queryEvents.getNextEvent(event)) {
                        if (event.getEventType() == 1) {
                            packageName = event.getPackageName();
                            className = event.getClassName();
                        } else if (event.getEventType() == 2 && event.getPackageName().equals(packageName)) {
                            packageName = null;
                        }
                    }
                }
            }
            if (packageName != null) {
                controllerLog.debug("packageName: " + packageName);
                record = new SettingsRecord(packageName, null, className);
            }
            if (record != null) {
                LogUtil.appendAndLog(new StringBuilder("getTopPackageName: "), (String) record.dispatcher, AppUsageMonitor.logger);
            }
            return record;
        }
    };
    public final Context appContext;

    public interface Listener {
    }

    public interface TopTaskProvider {
        SettingsRecord getTopTask();
    }

    /**
     * Creates the shared AppUsageState once under its class lock. It stores the application
     * context statically and the usage stats service on the instance, and each monitor then reuses
     * that instance.
     */
    public AppUsageMonitor(Context context) {
        this.appContext = context.getApplicationContext();
        if (AppUsageState.instance == null) {
            synchronized (AppUsageState.class) {
                if (AppUsageState.instance == null) {
                    AppUsageState newUsageController = new AppUsageState();
                    AppUsageState.appContext = appContext.getApplicationContext();
                    newUsageController.usageStatsManager = (UsageStatsManager) appContext.getSystemService("usagestats");
                    AppUsageState.instance = newUsageController;
                }
            }
        }
        this.usageController = AppUsageState.instance;
        this.activityManager = (ActivityManager) appContext.getApplicationContext().getSystemService("activity");
    }

    /**
     * Cancels any running poll before scheduling a new one, so repeated starts leave one poller.
     * The executor is reused across restarts, and the first run starts at once.
     */
    public final void startScheduler() {
        log.info("Start Scheduler Engine, frequency: 200");
        if (this.scheduledTask != null) {
            this.scheduledTask.cancel(true);
        }
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadScheduledExecutor();
        }
        this.scheduledTask = this.executor.scheduleAtFixedRate(new AppUsageTask(this), 0, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels with interrupt but keeps the executor for a later start.
     */
    public final void stopScheduler() {
        if (this.scheduledTask != null) {
            this.scheduledTask.cancel(true);
            this.scheduledTask = null;
        }
        this.lastPackageName = null;
    }

    /**
     * Picks the provider from the cached access flag and logs the top and base package of the
     * result.
     */
    public final SettingsRecord getTopTask() {
        // Re-check the usage access permission at most once per second
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - AppUsageState.lastCheckTime >= 1000) {
            AppUsageState.lastCheckTime = elapsedRealtime;
            Context context = this.appContext;
            // The uid is looked up only while it is still -1. If the lookup fails, it stays -1,
            // access is set false, and the lookup is tried again in the next check window.
            if (AppUsageState.uid < 0) {
                try {
                    AppUsageState.uid = AppUsageState.appContext.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), 0).uid;
                } catch (Exception e) {
                    CrashReporter.getInstance().recordError(e);
                }
            }
            if (AppUsageState.uid >= 0) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                if (appOpsManager != null) {
                    // Mode 0 is MODE_ALLOWED, so any other mode (ignored, errored, default) counts
                    // as no access.
                    AppUsageState.hasUsageAccess = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                            AppUsageState.uid, context.getPackageName()) == 0;
                }
            } else {
                AppUsageState.hasUsageAccess = false;
            }
        }
        TopTaskProvider topTaskProvider;
        if (AppUsageState.hasUsageAccess) {
            logger.info("Start AppUsage Mode");
            topTaskProvider = this.usageStatsProvider;
        } else {
            logger.error("No usage access permission, startScanning RunningAppProcess Mode", null);
            topTaskProvider = this.runningProcessProvider;
        }
        SettingsRecord record = topTaskProvider.getTopTask();
        if (record != null) {
            logger.warn("topPackageName : " + ((String) record.dispatcher), null);
            logger.warn("basePackageName: " + ((String) record.source), null);
        } else {
            logger.warn("null taskInfo", null);
        }
        return record;
    }
}
