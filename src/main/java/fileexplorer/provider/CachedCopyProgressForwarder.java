/*
 * Turns the bytes copied from the source into the cache into overall copy progress by halving
 * them, so a 1000-byte file reports at most 500 of 1000 here. Integer division rounds down, so 999
 * bytes report 499. Cancellation is read from the same ProgressSignal that BreakInCapture uses
 * later, so one cancel stops either half.
 */
package fileexplorer.provider;

import app.base.ByteProgressListener;

/**
 * Progress of the first half of a copy through the cache (source to cache): the bytes done count
 * half, so that the second half (BreakInCapture) ends the copy at its total.
 */
public final class CachedCopyProgressForwarder implements ByteProgressListener {
    public final NetworkStorageProvider.ProgressSignal progressSignal;
    public final long totalBytes;

    public CachedCopyProgressForwarder(NetworkStorageProvider.ProgressSignal progressSignal, long totalBytes) {
        this.progressSignal = progressSignal;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void onBytesProgress(long completed) {
        progressSignal.onProgress(completed / 2, totalBytes);
    }

    @Override
    public final boolean isCancelled() {
        return progressSignal.isCancelled();
    }
}
