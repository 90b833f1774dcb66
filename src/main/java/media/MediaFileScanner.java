/*
 * Walks a folder tree depth first and passes each file whose name ends in the given extension to a
 * callback that can stop the walk.
 */
package media;

import android.content.Context;

import app.core.Logger2;

import java.io.File;

/**
 * Finds media-store files on the device storage.
 */
public final class MediaFileScanner {
    public static final Logger2 log = Logger2.forClass(MediaFileScanner.class);

    /**
     * Receives each file found, and stops the walk once it is cancelled.
     */
    public interface FileCallback {
        boolean isCancelled();

        void onFileFound(File file);
    }

    /**
     * Walks the folder tree under rootPath and hands over each file whose name ends with the
     * extension (case ignored).
     */
    public static void scanByExtension(Context context, String rootPath, String extension,
                                       FileCallback callback) {
        // The extension is lowered once here and each name is lowered before the comparison, so
        // ".MP3" matches "Song.Mp3".
        walk(new File(rootPath), extension.toLowerCase(), callback);
    }

    private static void walk(File dir, String extension, FileCallback callback) {
        File[] children = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder, and that path is then
        // skipped.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Cancel is checked before every entry at each level. A cancel inside a subfolder
            // therefore also stops each parent loop at its next entry.
            if (callback.isCancelled()) {
                return;
            }
            if (child.isDirectory()) {
                walk(child, extension, callback);
            } else if (child.getName().toLowerCase().endsWith(extension)) {
                callback.onFileFound(child);
            }
        }
    }
}
