// Stands in for AndroidFastScroll's FastScrollerBuilder (me.zhanghai.android.fastscroll), which is
// not served, with the settings the app sets as fields. build() adds a thumb on the list's right
// edge that follows the scroll position; dragging it scrolls the list to the same fraction, and
// while dragging the popup's text comes from the title provider (styled by selectedCallback); the
// popup is not drawn.
package fastscroll;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import title.TitleProvider;

public final class FastScrollerBuilder {
    public final RecyclerView recyclerView;
    public Drawable thumbDrawable;
    public boolean autoHide = true;
    public boolean enabled = true;
    public Consumer selectedCallback;
    public TitleProvider titleProvider;

    public FastScrollerBuilder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void build() {
        // Nothing is attached without a thumb drawable or when disabled, and nothing is returned.
        // The library's builder falls back to its default thumb and returns the FastScroller it
        // builds.
        if (!this.enabled || this.thumbDrawable == null) {
            return;
        }
        Thumb thumb = new Thumb();
        this.recyclerView.addItemDecoration(thumb);
        this.recyclerView.addOnItemTouchListener(thumb);
    }

    private final class Thumb extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
        boolean dragging;
        TextView popup;

        private int thumbWidth() {
            return Math.max(thumbDrawable.getIntrinsicWidth(), 1);
        }

        private int thumbHeight() {
            return Math.max(thumbDrawable.getIntrinsicHeight(), 1);
        }

        @Override
        public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int range = parent.computeVerticalScrollRange() - parent.computeVerticalScrollExtent();
            // With auto-hide on, the thumb vanishes as soon as the list is idle, unlike the
            // library, which fades it out after a delay.
            if (range <= 0 || (autoHide && !dragging && parent.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)) {
                return;
            }
            float fraction = parent.computeVerticalScrollOffset() / (float) range;
            int top = (int) ((parent.getHeight() - thumbHeight()) * fraction);
            int left = parent.getWidth() - thumbWidth();
            thumbDrawable.setBounds(left, top, left + thumbWidth(), top + thumbHeight());
            thumbDrawable.draw(canvas);
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView parent, @NonNull MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragging = event.getX() >= parent.getWidth() - thumbWidth() * 2;
            }
            return dragging;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView parent, @NonNull MotionEvent event) {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 0) {
                float fraction = Math.min(1f, Math.max(0f, event.getY() / Math.max(parent.getHeight(), 1)));
                int position = Math.round(fraction * (count - 1));
                parent.scrollToPosition(position);
                if (titleProvider != null) {
                    if (popup == null) {
                        popup = new TextView(parent.getContext());
                        popup.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT));
                        if (selectedCallback != null) {
                            selectedCallback.accept(popup);
                        }
                    }
                    popup.setText(titleProvider.getTitle(position));
                }
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
            }
            parent.invalidate();
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
