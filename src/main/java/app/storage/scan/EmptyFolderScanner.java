/*
 * Walks a File tree depth-first and treats a directory as empty when everything in it is an empty
 * directory. Empty directories go into folderPaths and progress is reported. A stored preference
 * decides whether the storage "android" folder is entered at all; on Android R and later, its obb
 * and data folders are always skipped.
 */
package app.storage.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;

import app.cleaner.emptyfolder.FindEmptyFoldersTask;
import app.cleaner.emptyfolder.FindEmptyFoldersTask.TaskListener;
import app.core.Logger2;
import model.FolderEntry;

import java.io.File;
import java.util.ArrayList;

public final class EmptyFolderScanner {
    public static final Logger2 logger = Logger2.forClass(EmptyFolderScanner.class);

    public final Context context;
    public final boolean needsAndroidScan;

    public EmptyFolderScanner(Context context) {
        this.context = context;
        final SharedPreferences prefs = context.getSharedPreferences("empty_folder", Context.MODE_PRIVATE);
        // Read once at construction; missing preferences mean the android folder is skipped.
        this.needsAndroidScan = prefs != null && prefs.getBoolean("need_to_scan_android_folder_v2", false);
    }
    /**
     * Computed once at class load from the external storage root plus "android"; every comparison
     * against it ignores case.
     */
    public static final String androidFolderPath = util.EventParams.appendPath(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()), File.separator, "android");

    public boolean scanDirectory(File directory, ArrayList folderPaths, @NonNull TaskListener resultHandler) {
        boolean result = true;
        boolean isAndroidDir = directory.getAbsolutePath().equalsIgnoreCase(EmptyFolderScanner.androidFolderPath);

        // When listFiles returns null the loop is skipped and the directory counts as empty.
        final File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {

                // Cancellation stops the loop, so the result reflects only the entries seen so
                // far.
                if (resultHandler.task.isCancelled()) {
                    break;
                }

                // Skip folder android in storage; its parent then does not count as empty
                if (!needsAndroidScan) {
                    if (child.getAbsolutePath().equalsIgnoreCase(androidFolderPath)) {
                        result = false;
                        continue;
                    }
                }

                // Skip folder OBB & Data in folder android; the android folder then does not count as empty
                if (isAndroidDir && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if ("obb".equalsIgnoreCase(child.getName()) || "data".equalsIgnoreCase(child.getName())) {
                        result = false;
                        continue;
                    }
                }
                // A non-empty verdict does not stop the loop, so empty subfolders of a non-empty
                // folder are still found. With /a holding file.txt and an empty /a/b, b is added
                // and a is not.
                if (child.isFile()) {
                    result = false;
                }
                else if (!scanDirectory(child, folderPaths, resultHandler)) {
                    result = false;
                }
            }
        }
        if (result) {
            // Added after recursion, so children come before parents: empty /x/y adds y, then x.
            folderPaths.add(new FolderEntry(directory.getAbsolutePath()));
            FindEmptyFoldersTask.reportProgress(resultHandler.task, new Integer[]{folderPaths.size()});
            logger.debug("Find file, " + directory.getAbsolutePath());
        }
        return result;
    }

}
