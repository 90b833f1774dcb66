/*
 * startScan needs a non-null ScanTask and chooses a deep scan with a flag; cancelScan takes no
 * arguments.
 */
package contract;

import androidx.annotation.NonNull;

import app.patterns.ScanTask;
import presenter.BasePresenter;

/**
 * Presenter of the junk scan screen.
 */
public interface JunkScanContract extends BasePresenter {
    void startScan(@NonNull ScanTask scanTask, boolean isDeepScan);

    void cancelScan();
}
