/*
 * Closes the recycled file preview when its back button is tapped, returning to the screen that
 * opened it.
 */
package recyclebin;

import android.view.View;

import clean.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

/**
 * The back button of the recycled file preview closes it.
 */
public final class BackClickListener implements View.OnClickListener {
    public final RecycledFilePreviewActivity activity;

    public BackClickListener(RecycledFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
