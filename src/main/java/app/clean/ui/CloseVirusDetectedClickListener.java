/*
 * Closes the real-time virus detected screen when the view it is attached to is clicked.
 */
package app.clean.ui;

import android.view.View;

import clean.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

public final class CloseVirusDetectedClickListener implements View.OnClickListener {
    /**
     * The screen that is closed by each click.
     */
    public final RealtimeVirusDetectedActivity activity;

    public CloseVirusDetectedClickListener(RealtimeVirusDetectedActivity realtimeVirusDetectedActivity) {
        this.activity = realtimeVirusDetectedActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
