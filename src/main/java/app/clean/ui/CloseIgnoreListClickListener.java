/*
 * Closes the antivirus ignore-list screen when the view it is attached to is clicked.
 */
package app.clean.ui;

import android.view.View;

import clean.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;

public final class CloseIgnoreListClickListener implements View.OnClickListener {
    /**
     * The screen that is closed by each click.
     */
    public final AntivirusIgnoreListMainActivity activity;

    public CloseIgnoreListClickListener(AntivirusIgnoreListMainActivity antivirusIgnoreListMainActivity) {
        this.activity = antivirusIgnoreListMainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
