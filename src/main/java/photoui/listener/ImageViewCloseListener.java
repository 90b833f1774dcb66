/*
 * Closes the given image view activity by calling finish on it whenever the attached view is
 * clicked.
 */
package photoui.listener;

import android.view.View;

import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageViewCloseListener implements View.OnClickListener {

    public final AlvaVelImageViewActivity activity;

    public ImageViewCloseListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
