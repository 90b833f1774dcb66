/*
 * Lists the user-installed apps other than this one, with the permission groups each app requests.
 * It reads packages from the PackageManager and matches every requested permission against
 * PermissionGroups.permissionGroups. One shared instance holds the application context, and each
 * call to scanInstalledApps rescans and re-sorts from scratch.
 */
package app.permission;

import model.InstalledAppInfo;
import permissioninfo.PermissionGroup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.clean.storage.AppSortComparator;
import app.core.Logger2;

public final class InstalledAppScanner {

    public static final Logger2 log = Logger2.forClass(InstalledAppScanner.class);
    public static volatile InstalledAppScanner instance;
    public final Context appContext;

    public InstalledAppScanner(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * The first caller's context decides which application context is stored; contexts passed on
     * later calls are ignored.
     */
    public static InstalledAppScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (InstalledAppScanner.class) {
                if (instance == null) {
                    instance = new InstalledAppScanner(context);
                }
            }
        }
        return instance;
    }

    @WorkerThread
    public final ArrayList scanInstalledApps() {
        String[] permissionArr;
        ArrayList arrayList = new ArrayList();
        Context context = this.appContext;
        PackageManager packageManager = null;
        if (context != null) {
            packageManager = context.getPackageManager();
        }
        if (packageManager == null) {
            // Returns null rather than an empty list when there is no package manager, so callers
            // must check for null.
            return null;
        }
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(4096);
        String packageName = context.getPackageName();
        for (PackageInfo packageInfo : installedPackages) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // A package whose requestedPermissions is null is left out of the result entirely, not
            // listed with an empty mask.
            int i = applicationInfo.flags;
            // Skip system apps, updated system apps and this app itself.
            if (((i & 128) == 0 && (i & 1) == 0) && !packageName.equalsIgnoreCase(packageInfo.packageName) && (permissionArr = packageInfo.requestedPermissions) != null) {
                String str2 = packageInfo.packageName;
                String obj = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                InstalledAppInfo installedAppInfo = new InstalledAppInfo(obj, str2);
                for (String str3 : permissionArr) {
                    Iterator it = PermissionGroups.permissionGroups.iterator();
                    while (it.hasNext()) {
                        PermissionGroup permissionGroup = (PermissionGroup) it.next();
                        if (permissionGroup.permissions.contains(str3)) {
                            int i3 = installedAppInfo.permissionMask;
                            // Each match sets bit (1 << group id): CAMERA (group 3) plus
                            // ACCESS_FINE_LOCATION (group 5) gives 8 | 32 = 40. Because OR is
                            // used, the unordered HashSet iteration cannot change the mask.
                            installedAppInfo.permissionMask = (1 << permissionGroup.id) | i3;
                            // The count rises once per matching permission, not once per group, so
                            // COARSE and FINE location give mask 32 but count 2.
                            installedAppInfo.permissionCount++;
                        }
                    }
                }
                arrayList.add(installedAppInfo);
            }
        }
        // The order of the returned list is decided by AppSortComparator with argument 2.
        Collections.sort(arrayList, new AppSortComparator(2));
        return arrayList;
    }
}
