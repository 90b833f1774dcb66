/*
 * Loads the launcher icon of an APK file that is not installed, by asking the PackageManager to
 * read the archive.
 */
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Reads what an APK file on the storage shows before it is installed.
 */
public final class DebugFlags {

    /**
     * The app icon inside the APK at path, or null when the file is not a readable package.
     */
    public static Drawable getApkDrawable(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for no extra package details. The result is null for files that cannot be
        // parsed as packages.
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // The archive's own paths are needed to load its resources.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        return appInfo.loadIcon(pm);
    }
}
