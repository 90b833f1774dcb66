/*
 * A single callback through which the prepared ScanTask reaches the screen.
 */
package contract;

import app.patterns.ScanTask;
import mvp.BaseView;

/**
 * Screen that readies a junk scan: it gets the scan once its patterns are matched.
 */
public interface PrepareScanJunkView extends BaseView {
    void onScanPrepared(ScanTask scanTask);
}
