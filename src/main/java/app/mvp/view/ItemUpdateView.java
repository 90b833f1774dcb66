package app.mvp.view;

import presenter.BasePresenter;

/**
 * The network traffic screen's presenter: scans a period (mode) and shows the result no sooner
 * than minScanInterval after the start; stopScan drops a running scan.
 */
public interface ItemUpdateView extends BasePresenter {
    public void startScan(int mode, long minScanInterval);

    public void stopScan();
}
