/*
 * Receives media scanner completion callbacks and writes one debug line for each scanned path; the
 * uri argument is not logged.
 */
package app.base;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.core.Logger2;

/**
 * Logs each file the media scanner has re-read after a change on disk.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public static final Logger2 logger = new Logger2("MediaScanListener");

    @Override
    public void onScanCompleted(String path, Uri uri) {
        logger.debug("Scan completed: " + path);
    }
}
