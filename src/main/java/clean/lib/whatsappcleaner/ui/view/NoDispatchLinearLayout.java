/*
 * LinearLayout that keeps every touch for itself: because onInterceptTouchEvent always returns
 * true, children never receive touch events and the layout's own touch handling deals with them.
 */
package clean.lib.whatsappcleaner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class NoDispatchLinearLayout extends LinearLayout {

    public NoDispatchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
