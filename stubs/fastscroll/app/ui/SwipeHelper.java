// Stands in for AndroidFastScroll's FastScroller (me.zhanghai.android.fastscroll), which is not
// served, under the name the app calls it by: the track (buttonsFrame), thumb (iconsFrame) and
// popup (titleView) views over a list's container (translationContent), laid out before each draw.
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeHelper {
    public final ViewGroup translationContent;
    /** The helper of the list; an AdLoader2. */
    public final Object viewHelper;
    public final View buttonsFrame;
    public final View iconsFrame;
    public final AppCompatTextView titleView;
    public final Rect padding = new Rect();
    public int buttonWidth;
    public int iconWidth;
    public int iconHeight;
    /** The thumb's distance from the top of its range. */
    public int iconTopOffset;
    /** Whether the list can scroll, so the scroll bar is shown. */
    public boolean isLeftPinned;

    public SwipeHelper(ViewGroup translationContent, AdLoader2 viewHelper, View buttonsFrame, View iconsFrame, AppCompatTextView titleView) {
        this.translationContent = translationContent;
        this.viewHelper = viewHelper;
        this.buttonsFrame = buttonsFrame;
        this.iconsFrame = iconsFrame;
        this.titleView = titleView;
    }

    public Rect getButtonsMargins() {
        return padding;
    }

    /** Works out whether the list scrolls and where the thumb stands for its scroll position. */
    public void refreshState() {
        RecyclerView list = ((AdLoader2) viewHelper).recyclerView;
        int range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
        isLeftPinned = range > 0;
        int thumbRange = translationContent.getHeight() - padding.top - padding.bottom - iconHeight;
        iconTopOffset = isLeftPinned ? (int) ((long) thumbRange * list.computeVerticalScrollOffset() / range) : 0;
    }

    /** Lays the view out at the bounds, moved by the container's scroll. */
    public void layoutView(View view, int left, int top, int right, int bottom) {
        int scrollX = translationContent.getScrollX();
        int scrollY = translationContent.getScrollY();
        view.layout(scrollX + left, scrollY + top, scrollX + right, scrollY + bottom);
    }
}
