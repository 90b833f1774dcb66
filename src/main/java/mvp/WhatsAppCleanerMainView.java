/*
 * Callbacks the main presenter uses: a preparing state, and one summary of scan results.
 */
package mvp;

import app.scan.model.ScanSummary;

/**
 * WhatsApp cleaner's main screen: the preparing animation and the sizes of the six categories.
 */
public interface WhatsAppCleanerMainView extends BaseView {
    void showPreparingIfNeeded();

    void showScanResult(ScanSummary summary);
}
