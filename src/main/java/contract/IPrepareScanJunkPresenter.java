/*
 * startPrepareScan begins the preparation, and getScanTask hands out the task being readied.
 */
package contract;

import app.patterns.ScanTask;
import presenter.BasePresenter;

/**
 * Presenter that readies a junk scan before the scan screen runs it.
 */
public interface IPrepareScanJunkPresenter extends BasePresenter {
    /** The scan being readied, or null before one starts. */
    ScanTask getScanTask();

    void startPrepareScan();
}
