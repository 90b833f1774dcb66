/*
 * Wraps MediaScannerConnection.scanFile with the application context, no MIME types and no
 * completion callback. A null or empty path array returns before any scan is requested.
 */
package app.main;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about files that were moved, restored or deleted, so galleries and
 * players stop showing stale entries.
 */
public final class MediaScanner {

    /**
     * The scan runs in the background; nothing waits for it.
     */
    public static void scanFiles(Context context, String[] paths) {
        if (paths == null || paths.length == 0) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }
}
