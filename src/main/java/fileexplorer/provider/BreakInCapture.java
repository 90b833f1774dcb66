/*
 * Turns the bytes written from the cache to the target into overall copy progress, counting them
 * at half weight on top of startBytes. For a 1000-byte file with startBytes 500, 1000 bytes
 * written report 500 + 1000 / 2 = 1000 of 1000. Cancellation is read directly from the shared
 * ProgressSignal.
 */
package fileexplorer.provider;

import app.base.ByteProgressListener;

/**
 * Progress of the second half of a copy through the cache (cache to target): it goes on from
 * where the first half stopped.
 */
public final class BreakInCapture implements ByteProgressListener {
    public final NetworkStorageProvider.ProgressSignal progressSignal;
    public final long startBytes;
    public final long totalBytes;

    public BreakInCapture(NetworkStorageProvider.ProgressSignal progressSignal, long startBytes, long totalBytes) {
        this.progressSignal = progressSignal;
        this.startBytes = startBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void onBytesProgress(long completed) {
        progressSignal.onProgress(startBytes + completed / 2, totalBytes);
    }

    @Override
    public final boolean isCancelled() {
        return progressSignal.isCancelled();
    }
}
