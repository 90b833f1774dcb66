package app.scan;

import clean.lib.common.avengine.model.ScanResult;

/**
 * Progress values are overall percentages. onError receives the numeric error code converted to
 * text.
 */
public interface ScanCallback {

    /**
     * Called with each scanned item's result.
     * @param progress overall progress percent
     */
    void onResult(ScanResult result, int progress);

    /**
     * Reports the scan progress.
     */
    void reportProgress(int progress);

    /**
     * Called when the scan fails.
     */
    void onError(String errorMessage);

    /**
     * @return whether the scan has been canceled
     */
    boolean isCanceled();

}
