package app.duplicates;

import app.duplicatescan.DuplicateScanner;

/**
 * Holds the scan task it was created for and declares no methods of its own.
 */
public final class DuplicateScanCallback implements DuplicateScanner.ScanCallback {

    public final DuplicateScanTask task;

    public DuplicateScanCallback(DuplicateScanTask task) {
        this.task = task;
    }
}
