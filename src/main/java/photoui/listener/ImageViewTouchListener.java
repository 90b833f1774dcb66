/*
 * Hides the image view activity's detail view on every touch event and returns true, which
 * consumes the event so the view's own touch and click handling never receives it.
 */
package photoui.listener;

import android.view.MotionEvent;
import android.view.View;

import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageViewTouchListener implements View.OnTouchListener {
    
    public final AlvaVelImageViewActivity activity;
    
    public ImageViewTouchListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.hideDetailView();
        return true;
    }
}
