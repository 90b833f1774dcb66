/*
 * Reads sizes through StatFs for the data directory and for removable volumes found via the app's
 * external files folders, and sums file sizes by recursion. Each call queries the file system
 * afresh; nothing is cached.
 */
package storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes of the device storage (the internal data partition), of an SD card and of files.
 */
public final class StorageUtils {

    public static long getTotalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes();
    }

    public static long getUsedStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // getAvailableBytes counts only space apps may use, so reserved blocks count as used here.
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }

    /** Used share of the internal storage in whole percent, 0 when its size is unknown. */
    public static int getUsagePercent() {
        long total = getTotalStorage();
        // The multiplication comes first so precision survives, and integer division truncates:
        // 47.9 of 64 GB used gives 74, not 75.
        return total <= 0 ? 0 : (int) (getUsedStorage() * 100 / total);
    }

    /** The size of a file, or of everything inside a folder. */
    public static long sizeOf(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder it cannot read, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Roots of the removable volumes (SD cards) that are mounted now.
     */
    public static String[] getSdCardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        // The array has one entry per shared volume, and an entry is null when its volume is
        // unavailable.
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir == null || !Environment.isExternalStorageRemovable(dir)
                    || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            // The app's own folder is <root>/Android/data/<package>/files; the root is what precedes it.
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            // For example, /storage/XXXX-XXXX/Android/data/<package>/files becomes
            // /storage/XXXX-XXXX. index > 0 keeps the path whole when the marker is missing.
            paths.add(index > 0 ? path.substring(0, index) : path);
        }
        return paths.toArray(new String[0]);
    }

    public static boolean isSdCardAvailable(Context context) {
        return getSdCardPaths(context).length > 0;
    }

    public static long getSdCardTotalBytes(Context context) {
        String[] paths = getSdCardPaths(context);
        // Only the first removable volume is measured; the result is 0 when none is mounted.
        return paths.length == 0 ? 0 : new StatFs(paths[0]).getTotalBytes();
    }
}
