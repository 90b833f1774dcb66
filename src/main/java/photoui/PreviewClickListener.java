/*
 * Reads and writes the preview activity's showTitleBar and hasLoaded fields and hands the activity
 * to the hide or show animation listener. A new tap is acted on only once hasLoaded is false
 * again.
 */
package photoui;

import android.view.View;

import clean.lib.similarphoto.ui.activity.RecycledPhotoPreviewActivity;

import photoui.listener.RecycledHideAnimListener;
import photoui.listener.RecycledShowAnimListener;

/**
 * A tap on the previewed photo slides the title bar out of view, or back in.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final RecycledPhotoPreviewActivity activity;

    public PreviewClickListener(RecycledPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // hasLoaded is set while a slide runs; taps during it are ignored.
        if (activity.hasLoaded) {
            return;
        }
        activity.hasLoaded = true;
        View titleBar = activity.titleBar;
        if (activity.showTitleBar) {
            // Moving up by the bar's own height puts it just above the top edge, so a 56 px bar
            // goes to -56.
            titleBar.animate().translationY(-titleBar.getHeight()).setListener(new RecycledHideAnimListener(activity)).start();
        } else {
            // Zero is the bar's laid-out position, so this undoes the hide.
            titleBar.animate().translationY(0).setListener(new RecycledShowAnimListener(activity)).start();
        }
    }
}
