/*
 * Click handler for the usage-access dialog. It dismisses the dialog through its host fragment
 * and, when built with startScan true, asks the hosting ScanJunkActivity to start cleaning.
 */
package app.dispatch;

import android.view.View;

import clean.lib.mireria.ui.activity.ScanJunkActivity;

import app.core.Logger2;

public final class ScanJunkClickListener implements View.OnClickListener {
    public final ScanJunkActivity.UsageAccessDialogFragment host;
    public final boolean startScan;

    public ScanJunkClickListener(ScanJunkActivity.UsageAccessDialogFragment host, boolean startScan) {
        this.host = host;
        this.startScan = startScan;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = ScanJunkActivity.UsageAccessDialogFragment.defaultValue;
        ScanJunkActivity.UsageAccessDialogFragment host = this.host;
        // getActivity returns null once the fragment is detached, and in that case neither the
        // dismissal nor the clean runs.
        ScanJunkActivity activity = (ScanJunkActivity) host.getActivity();
        if (activity != null) {
            host.dismissSafely(activity);
            // With startScan false the click only closes the dialog.
            if (startScan) {
                Logger2 logger = ScanJunkActivity.logger;
                activity.startClean();
            }
        }
    }
}
