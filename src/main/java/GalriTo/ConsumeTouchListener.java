package GalriTo;

import android.view.MotionEvent;
import android.view.View;

import app.core.Logger2;

// Swallows every touch so the views beneath the overlay cannot be reached.
public final class ConsumeTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Logger2 logger = AppListFragment.LOG;
        return true;
    }
}
