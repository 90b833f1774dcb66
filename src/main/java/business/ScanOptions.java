/*
 * Maps a stage's own progress onto the one bar of a scan, splitting it between the app and file
 * stages only for a deep scan.
 */
package business;

/**
 * How one virus scan shows its progress. A deep scan also scans the storage's files after the
 * apps, so the app stage fills the first half of the bar and the file stage the second; a quick
 * scan gives the whole bar to the apps.
 */
public final class ScanOptions {
    public static final int STAGE_APPS = 2;
    public final boolean deepScan;

    public ScanOptions(boolean deepScan) {
        this.deepScan = deepScan;
    }

    /**
     * The bar's position (0 to 100) for a stage's own progress (0 to 100).
     */
    public final int calculateCount(int stage, int progress) {
        if (!deepScan) {
            return progress;
        }
        // Deep scan: apps at 60 give 30 and files at 60 give 80; integer division drops halves, so
        // 99 gives 49.
        return stage == STAGE_APPS ? progress / 2 : 50 + progress / 2;
    }
}
