/*
 * Gives a touched grid item press feedback. On ACTION_DOWN the view plays a grow animation, and on
 * ACTION_UP or ACTION_CANCEL it plays the shrink-back animation. Only ACTION_UP also calls
 * performClick on the grid view, so a cancelled gesture animates back without clicking.
 */
package app.storage;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.CleanTabFeaturesGridView;

public final class GridTouchListener implements View.OnTouchListener {
    public final CleanTabFeaturesGridView gridView;

    public GridTouchListener(CleanTabFeaturesGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int FEATURE_STATE_DEFAULT = CleanTabFeaturesGridView.DEFAULT_STATE;
        Animation animation;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.resize_feature_bigger);
                view.startAnimation(animation);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.resize_feature_back_from_bigger);
                view.startAnimation(animation);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    gridView.performClick();
                }
        }
        // Returning false leaves the event unconsumed, so the view's own handlers still see the
        // gesture.
        return false;
    }
}
