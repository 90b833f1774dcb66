/*
 * Drives the app manager screen from background threads and posts every result back through
 * mainHandler. Each post checks view for null, because the screen may detach in the meantime. A
 * load reads the installed packages and hands the list to the view along with the usage-access
 * state. Only with that access does it go on to fill PathSizeCache with sizes and SizeCache with
 * last-used times, telling the view after each step. Backups copy each APK into the backup
 * directory, report progress per package and post a BackupMarker on the event bus; uninstall and
 * share are handed straight to the view.
 */
package clean.lib.appmanager.ui.presenter;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.storage.StorageManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.clean.storage.BackupPathProvider;
import app.clean.storage.PathSizeCache;
import app.clean.storage.SizeCache;
import app.core.Logger2;
import app.main.DebugFlags;
import app.util.FileUtils;
import contract.AppManagerView;
import model.AppInfo;
import mvp.BasePresenter2;

/**
 * Loads the installed apps for the app manager, then their sizes and last-used times once usage
 * access is granted, and backs up, exports, shares and uninstalls the apps the screen asks for. Work runs
 * on its own thread; results reach the view on the main thread while it is attached.
 */
public class AppManagerPresenter extends BasePresenter2<AppManagerView> {
    public static final Logger2 LOG = Logger2.forClass(AppManagerPresenter.class);

    /**
     * Called from the screen once its views are set up.
     */
    public final void start() {
        reloadAppList();
    }

    /**
     * Every call starts a new thread, so two quick reloads run side by side and each posts its own
     * list.
     */
    public final void reloadAppList() {
        AppManagerView v = view;
        if (v == null) {
            return;
        }
        // The application context is taken, so the thread does not depend on the view's own
        // context.
        Context context = v.getContext().getApplicationContext();
        new Thread(new LoadTask(this, context)).start();
    }

    /**
     * A package was added, changed or removed: the whole list is read again.
     */
    public final void refreshPackage(String packageName) {
        LOG.debug("refreshPackage: " + packageName);
        reloadAppList();
    }

    public final void backupApp(String packageName) {
        backupApps(Collections.singleton(packageName));
    }

    public final void backupApps(Collection<String> packageNames) {
        AppManagerView v = view;
        // When the view is detached or no packages are given, nothing happens, not even a progress
        // display.
        if (v == null || packageNames == null || packageNames.isEmpty()) {
            return;
        }
        final Context context = v.getContext().getApplicationContext();
        // Copied so that later changes to the caller's collection cannot affect the running
        // thread.
        final List<String> packages = new ArrayList<>(packageNames);
        // A fresh random id for each batch identifies this backup to the view.
        final String taskId = UUID.randomUUID().toString();
        v.showBackupProgress(packages.size(), taskId);
        new Thread(() -> {
            File backupDir = new File(BackupPathProvider.getBackupDirectory());
            FileUtils.ensureDirectory(backupDir);
            int success = 0;
            for (int i = 0; i < packages.size(); i++) {
                // This is the 1-based number of the package about to be copied. Progress is posted
                // before the copy, so the view shows 1 of 3 while the first package is still
                // copying.
                final int current = i + 1;
                mainHandler.post(() -> {
                    if (view != null) {
                        view.updateBackupProgress(current, packages.size());
                    }
                });
                // A failed copy is only counted as missing from success; the loop goes on to the
                // next package.
                if (backupApk(context, packages.get(i), backupDir)) {
                    success++;
                }
            }
            // Reached even when every copy failed; a result of 2 of 3 carries false as the
            // all-succeeded flag.
            final int successCount = success;
            // The backup list reloads on this marker.
            EventBus.getDefault().post(new BackupPathProvider.BackupMarker());
            mainHandler.post(() -> {
                if (view != null) {
                    view.showBackupResult(successCount, packages.size(), successCount == packages.size());
                }
            });
        }).start();
    }

    public final void uninstallApps(Collection<String> packageNames) {
        AppManagerView v = view;
        if (v == null) {
            return;
        }
        // Iterates over a copy, so the caller's collection may change while the view handles each
        // package.
        for (String packageName : new ArrayList<>(packageNames)) {
            v.uninstallPackage(packageName);
        }
    }

    /** Shares the app as its store page link, for the info dialog's share row. */
    public final void shareApp(String packageName) {
        AppManagerView v = view;
        if (v == null) {
            return;
        }
        // The view shares a store-page link built from the package name.
        v.shareText("https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Copies the app's APK into the backup folder as "label_version.apk".
     */
    public static boolean backupApk(Context context, String packageName, File backupDir) {
        // Any exception, including an unknown package, is logged and counts as a failure.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            File apk = new File(info.applicationInfo.sourceDir);
            String label = info.applicationInfo.loadLabel(pm).toString();
            // Characters not allowed in file names become underscores, so label a/b with version
            // 1.0 gives a_b_1.0.apk; a null versionName appears as the text null.
            String name = label.replaceAll("[\\\\/:*?\"<>|]", "_") + "_" + info.versionName + ".apk";
            FileUtils.copyFile(apk, new File(backupDir, name), true, null);
            return true;
        } catch (Exception e) {
            LOG.error("Backup failed: " + packageName, e);
            return false;
        }
    }

    public static List<AppInfo> loadInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = pi.applicationInfo;
            // System apps without an update and this app itself are not managed here.
            if (ai == null || context.getPackageName().equals(pi.packageName)
                    || ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
                continue;
            }
            AppInfo app = new AppInfo(pi.packageName);
            app.label = ai.loadLabel(pm).toString();
            app.versionName = pi.versionName;
            app.firstInstallTime = pi.firstInstallTime;
            // The size caches are keyed by package name.
            app.path = pi.packageName;
            // getInstallerPackageName throws for a package that is no longer installed; the
            // installer is then recorded as null.
            try {
                app.installerPackageName = pm.getInstallerPackageName(pi.packageName);
            } catch (IllegalArgumentException e) {
                app.installerPackageName = null;
            }
            apps.add(app);
        }
        return apps;
    }

    /**
     * Reads the installed apps, hands them to the view, then fills the size and last-used caches
     * when usage access allows it.
     */
    public static final class LoadTask implements Runnable {
        public final AppManagerPresenter presenter;
        public final Context context;

        public LoadTask(AppManagerPresenter presenter, Context context) {
            this.presenter = presenter;
            this.context = context;
        }

        @Override
        public void run() {
            // The package list is read off the main thread, and the view gets it before any size
            // work starts.
            final List<AppInfo> apps = loadInstalledApps(context);
            // Read once per load, so access granted later needs another reload before sizes are
            // fetched.
            final boolean usageAccess = DebugFlags.isFlagType8Enabled(context);
            presenter.mainHandler.post(() -> {
                AppManagerView v = presenter.view;
                if (v == null) {
                    return;
                }
                v.setAppList(apps);
                if (usageAccess) {
                    v.onUsageAccessGranted();
                } else {
                    v.onUsageAccessMissing();
                }
            });
            // Without access the load ends after the list, and the caches keep whatever they
            // already held.
            if (!usageAccess) {
                return;
            }
            loadSizes(apps);
            presenter.mainHandler.post(() -> {
                if (presenter.view != null) {
                    presenter.view.onAppSizeLoaded();
                }
            });
            loadLastUsedTimes(apps);
            presenter.mainHandler.post(() -> {
                if (presenter.view != null) {
                    presenter.view.onLastUsedTimeLoaded();
                }
            });
        }

        /**
         * Size is app bytes plus data bytes on the default volume for the current user. A package
         * whose stats query fails is logged and skipped, and its cache entry stays as it was.
         */
        public final void loadSizes(List<AppInfo> apps) {
            StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            if (ssm == null) {
                return;
            }
            PathSizeCache cache = PathSizeCache.getInstance();
            for (AppInfo app : apps) {
                try {
                    StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle());
                    long size = stats.getAppBytes() + stats.getDataBytes();
                    synchronized (cache) {
                        cache.sizes.put(app.packageName, size);
                    }
                    // A PathKey with the package name is posted after each size, so subscribers
                    // can update one row at a time.
                    PathSizeCache.PathKey key = new PathSizeCache.PathKey();
                    key.path = app.packageName;
                    EventBus.getDefault().post(key);
                } catch (Exception e) {
                    LOG.warn("No storage stats for " + app.packageName, null);
                }
            }
        }

        public final void loadLastUsedTimes(List<AppInfo> apps) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm == null) {
                return;
            }
            long now = System.currentTimeMillis();
            // Usage stats are kept for about two years at most.
            Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(now - 2L * 365 * 24 * 3600 * 1000, now);
            for (AppInfo app : apps) {
                UsageStats s = stats.get(app.packageName);
                // -1 marks an app with no usage record in the window; putSize takes the value
                // first and the package name as key.
                SizeCache.getInstance().putSize(s == null ? -1 : s.getLastTimeUsed(), app.packageName);
            }
        }

        /**
         * Told when a load has finished.
         */
        public interface Listener {
        }
    }
}
