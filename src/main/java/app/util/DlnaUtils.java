/*
 * Two static helpers. One rewrites a file path for display using the primary storage root; the
 * other returns the APK backup folder.
 */
package app.util;

import android.content.Context;

import java.io.File;

import app.clean.storage.BackupPathProvider;

import fileexplorer.application.MainApplication;
import fileexplorer.model.RootInfo;

/**
 * Paths as the user sees them.
 */
public final class DlnaUtils {
    /** A path under the primary storage root, shown with the root's name instead of its path. */
    public static String getDisplayPath(Context context, File file) {
        String path = file.getAbsolutePath();
        RootInfo root = MainApplication.getInstance().fileOperations.getPrimaryRoot();
        // If any root data is missing, or the path is not under the root path, the absolute path
        // is returned unchanged.
        if (root == null || root.path == null || root.title == null || !path.startsWith(root.path)) {
            return path;
        }
        // The root path prefix is replaced by its title. With root path /storage/emulated/0 titled
        // Internal, /storage/emulated/0/Download becomes Internal/Download.
        return root.title + path.substring(root.path.length());
    }

    /** The APK backup folder: a folder of backups whose entries the file list shows merged. */
    public static String getFolderPath(Context context) {
        return BackupPathProvider.getBackupDirectory();
    }
}
