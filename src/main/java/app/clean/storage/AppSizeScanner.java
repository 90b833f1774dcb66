/*
 * Keeps one process-wide scanner tied to the application context. When the scanner is built, it
 * looks up the package manager's getPackageSizeInfo method by reflection. getInstalledUserApps
 * turns the installed package list into AppInfo records, leaving out system apps and this app.
 * getInstance creates the scanner lazily, so the context passed on the first call decides which
 * application is used and later contexts are ignored.
 */
package app.clean.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core.Logger2;
import model.AppInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class AppSizeScanner {

    public static final Logger2 LOG;
    @SuppressLint("StaticFieldLeak")
    public static volatile AppSizeScanner instance;
    public final Context context;
    // Left null when the hidden getPackageSizeInfo method is not available
    public Method packageSizeMethod;

    static {
        Logger2 logger;
        logger = Logger2.forClass(AppSizeScanner.class);
        LOG = logger;
    }

    public AppSizeScanner(
            final Context context) {
        super();
        // The scanner keeps the application context rather than the caller's context, so the
        // singleton does not hold a short-lived activity.
        this.context = context.getApplicationContext();
        try {
            // The method is looked up on the package manager's runtime class. A
            // NoSuchMethodException is only logged, and construction still completes.
            this.packageSizeMethod = this.context.getPackageManager().getClass()
                    .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (final NoSuchMethodException e) {
            AppSizeScanner.LOG.error("Create getPackageSizeInfoMethod failed", e);
        }
    }

    public static AppSizeScanner getInstance(final Context context) {
        if (AppSizeScanner.instance == null) {
            synchronized (AppSizeScanner.class) {
                if (AppSizeScanner.instance == null) {
                    AppSizeScanner.instance = new AppSizeScanner(context);
                }
            }
        }
        return AppSizeScanner.instance;
    }

    /**
     * Reads the package list afresh on each call and returns a new list, which is empty if every
     * package is skipped. Each record gets its label, version name and first install time, plus
     * the installer package when that is non-empty.
     */
    public final ArrayList getInstalledUserApps() {
        final Context context = this.context;
        final PackageManager packageManager = context.getPackageManager();
        final ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        final List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        final String s = context.getPackageName();
        for (int size = installedPackages.size(), i = 0; i < size; ++i) {
            final PackageInfo packageInfo = installedPackages.get(i);
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Skip system apps
            if (((applicationInfo.flags) & (1)) != 0) {
                continue;
            }
            // Excludes this app's own package, comparing names without regard to case.
            if (s.equalsIgnoreCase(packageInfo.applicationInfo.packageName)) {
                continue;
            }
            final AppInfo appInfo = new AppInfo(packageInfo.packageName);
            appInfo.setLabel(packageInfo.applicationInfo.loadLabel(packageManager).toString().trim());
            appInfo.versionName = packageInfo.versionName;
            appInfo.firstInstallTime = packageInfo.firstInstallTime;

            final String installerPackageName = packageManager.getInstallerPackageName(packageInfo.packageName);
            if (!TextUtils.isEmpty(installerPackageName)) {
                appInfo.installerPackageName = installerPackageName;
            }
            list.add(appInfo);
        }
        return list;
    }

    public interface SizeCallback {
    }
}
