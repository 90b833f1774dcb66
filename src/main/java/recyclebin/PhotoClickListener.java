/*
 * Toggles the preview between full screen and showing its title bar. controlsVisible is kept as
 * the opposite of titleBarHidden.
 */
package recyclebin;

import android.view.View;

import clean.lib.whatsappcleaner.ui.activity.RecycledFilePreviewActivity;

/**
 * A tap on the previewed file hides the title bar, or shows it again.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final RecycledFilePreviewActivity activity;

    public PhotoClickListener(RecycledFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.titleBarHidden = !activity.titleBarHidden;
        activity.controlsVisible = !activity.titleBarHidden;
        // GONE rather than INVISIBLE lets the previewed file take the space the bar used.
        activity.titleBar.setVisibility(activity.titleBarHidden ? View.GONE : View.VISIBLE);
    }
}
