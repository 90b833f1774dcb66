/*
 * Declares a final WebView subclass that takes on the AndroidX NestedScrollingChild contract, so
 * it can sit inside a nested-scrolling parent. Each interface method is overridden here. Touch
 * handling gives down, move, up and cancel events their own branches, and every other action falls
 * through to the parent class. The file also declares a callback type for clients and a
 * content-height accessor that reports a fixed value.
 */
package FennoTix;

import android.annotation.SuppressLint;
import android.view.MotionEvent;

import androidx.annotation.Size;
import androidx.core.view.NestedScrollingChild;

import app.core.Logger2;

import com.welvelix.common.ui.view.ThWebView;

public final class NestedScrollWebView extends ThWebView implements NestedScrollingChild {

    static {
        // Reading the field makes sure Logger2 is initialized together with this class.
        String tag = Logger2.defaultTag;
    }

    /**
     * Calls the parent constructor with a null Context; because the class is final and the
     * constructor is protected, only code in this package can create an instance.
     */
    protected NestedScrollWebView() {
        super(null);
    }

    /**
     * The callback is not stored, so passing one, or null, changes nothing.
     */
    public void setNestedWebViewCallback(NestedWebViewCallback callback) {
        // ignore
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        throw null;
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        throw null;
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        throw null;
    }

    @Override
    public final void stopNestedScroll() {
        throw null;
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        throw null;
    }

    @Override
    public final boolean dispatchNestedScroll(
            int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            @Size(2) int[] offsetInWindow) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy,
                                           @Size(2) int[] consumed, @Size(2) int[] offsetInWindow) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        throw null;
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        throw null;
    }

    /**
     * Always reports zero, whatever content is loaded.
     */
    public float getWebContentHeight() {
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // getActionMasked strips the pointer index bits, so secondary-pointer actions such as
        // ACTION_POINTER_DOWN match no case and reach the call below.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                event.getY();
                throw null;
            }
            case MotionEvent.ACTION_MOVE: {
                event.getY();
                throw null;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                throw null;
            }
        }
        // Actions with no case above, for example ACTION_POINTER_UP or ACTION_OUTSIDE, are handled
        // by the parent WebView.
        return super.onTouchEvent(event);
    }

    /**
     * Empty type that setNestedWebViewCallback accepts.
     */
    public interface NestedWebViewCallback {

    }

}
