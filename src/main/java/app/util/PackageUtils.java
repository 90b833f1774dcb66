/*
 * Looks up an installed package through PackageManager and reduces the answer to its name and icon
 * resource id, turning a missing package into null instead of an exception.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about installed packages.
 */
public final class PackageUtils {

    public static final class AppInfo {
        public final String packageName;
        public final int iconResId;

        public AppInfo(String packageName, int iconResId) {
            this.packageName = packageName;
            this.iconResId = iconResId;
        }
    }

    /**
     * The package's application info, or null when it is not installed.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        try {
            // Flags 0 requests the basic ApplicationInfo only; NameNotFoundException is the sole
            // failure caught, so other runtime errors still propagate to the caller.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return new AppInfo(info.packageName, info.icon);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
