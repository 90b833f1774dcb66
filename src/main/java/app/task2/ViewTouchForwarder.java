/*
 * Hands every touch event on the attached view to N6.a, whose result decides whether the event
 * counts as consumed.
 */
package app.task2;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.N6;

public final class ViewTouchForwarder implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return N6.a(view, event);
    }
}
