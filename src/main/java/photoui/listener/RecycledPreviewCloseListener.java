/*
 * Closes the recycled-photo preview activity by calling finish on it whenever the attached view is
 * clicked.
 */
package photoui.listener;

import android.view.View;

import clean.lib.similarphoto.ui.activity.RecycledPhotoPreviewActivity;

public final class RecycledPreviewCloseListener implements View.OnClickListener {

    public final RecycledPhotoPreviewActivity activity;

    public RecycledPreviewCloseListener(RecycledPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
