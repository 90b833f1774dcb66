/*
 * Forwards every touch event on the view to a static handler and returns its result, which tells
 * the view whether the event was consumed.
 */
package app.task2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.wa;

public final class MediaTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        return wa.a(v, event);
    }
}
