/*
 * Measures the internal data partition and removable volumes through StatFs, and adds up file
 * sizes by walking folders. Byte counts are block size times block count. getUsagePercent and
 * isSdCardAvailable build on the other methods. The SD card helpers find volumes through the app's
 * external files folders on each volume.
 */
package util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.core.Logger2;

import java.io.File;
import java.util.ArrayList;

/**
 * Sizes of the internal storage, the SD card and folders.
 */
public final class StorageUtils {
    public static final Logger2 LOG = new Logger2(StorageUtils.class.getSimpleName());

    public static long getTotalStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }

    public static long getUsedStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Used is every block not available to apps, so blocks reserved by the system count as
        // used.
        return statFs.getBlockSizeLong() * (statFs.getBlockCountLong() - statFs.getAvailableBlocksLong());
    }

    /**
     * Used share of the internal storage in whole percent, 0 when its size is unknown.
     */
    public static int getUsagePercent() {
        long total = getTotalStorage();
        // Multiplying before dividing keeps precision: 30 GB used of 120 GB gives 30 * 100 / 120 =
        // 25. The cast truncates toward zero.
        return total <= 0 ? 0 : (int) (getUsedStorage() * 100 / total);
    }

    /**
     * Bytes of a file, or of all files below a folder.
     */
    public static long sizeOf(File file) {
        // listFiles returns null for plain files and for folders that cannot be listed, and both
        // fall back to length().
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Roots of the mounted removable volumes: the app's files folder on each volume after the
     * primary one, cut before its Android folder.
     */
    public static String[] getSdCardPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        // Index 0 is the primary shared storage, so the loop starts at 1. Entries are null for
        // volumes that are not available.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dirs[i]))) {
                continue;
            }
            String path = dirs[i].getAbsolutePath();
            // For "/storage/ABCD-1234/Android/data/pkg/files" the root is "/storage/ABCD-1234". A
            // path without "/Android/", or one that starts with it, is kept whole.
            int index = path.indexOf("/Android/");
            paths.add(index > 0 ? path.substring(0, index) : path);
        }
        return paths.toArray(new String[0]);
    }

    public static boolean isSdCardAvailable(Context context) {
        return getSdCardPaths(context).length > 0;
    }

    /**
     * Size of the first SD card, 0 without one.
     */
    public static long getSdCardTotalBytes(Context context) {
        String[] paths = getSdCardPaths(context);
        if (paths.length == 0) {
            return 0;
        }
        // Only the first removable volume is measured when there are several.
        StatFs statFs = new StatFs(paths[0]);
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }
}
