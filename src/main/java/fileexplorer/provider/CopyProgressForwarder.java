/*
 * Adapts copyWithProgress's single byte count into NetworkStorageProvider.ProgressSignal calls for
 * copyRemoteDocumentTree. Each count is paired with the fixed total given at construction, and
 * cancellation polling is passed straight through.
 */
package fileexplorer.provider;

import app.base.ByteProgressListener;

public final class CopyProgressForwarder implements ByteProgressListener {
    public final NetworkStorageProvider.ProgressSignal progressSignal;
    public final long totalBytes;

    public CopyProgressForwarder(
            NetworkStorageProvider.ProgressSignal progressSignal,
            long totalBytes) {
        this.progressSignal = progressSignal;
        this.totalBytes = totalBytes;
    }

    @Override
    public final void onBytesProgress(long completed) {
        progressSignal.onProgress(completed, totalBytes);
    }

    @Override
    public final boolean isCancelled() {
        return progressSignal.isCancelled();
    }
}
