/*
 * Extends RecyclerView with an optional empty view whose visibility follows the list's contents,
 * and with a switch that swallows touch input. An observer moved onto each adapter set through
 * setAdapter refreshes the empty view on full changes, insertions and removals, and setVisibility
 * and bindEmptyView refresh it too. A bound EmptyChecker decides emptiness; without one, the
 * adapter's item count does.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ThinkRecyclerView extends RecyclerView {
    public static final int DEFAULT_INT = 0 ;

    @Nullable
    public View emptyView;

    public interface EmptyChecker {
        boolean isEmpty();
    }

    public EmptyChecker emptyChecker;

    /**
     * Only events that can change the item count are observed; range changes and moves leave it as
     * it was.
     */
    public final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public final void onChanged() {
            updateEmptyView();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public boolean isInteractive = true;

    public ThinkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stops multi-touch events from being split among different child items.
        setMotionEventSplittingEnabled(false);

        if (attrs != null) {
            TypedArray thisA = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            thisA.getDimensionPixelSize(DEFAULT_INT, -1);
            thisA.recycle();
        }
    }

    public void setAutoFitGridLayoutColumnWidth(int columnWidth) {
    }

    public void setIsInteractive(boolean interactive){
        isInteractive = interactive;
    }

    // When not interactive, touch events are consumed without being dispatched.
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        return !isInteractive || super.dispatchTouchEvent(ev);
    }

    /**
     * With no empty view nothing happens; a bound checker decides next; otherwise, for example, a
     * count of 0 shows the view, 3 hides it, and a null adapter hides it.
     */
    public final void updateEmptyView() {
        if (emptyView == null) {
            return;
        }

        if (emptyChecker != null) {
            emptyView.setVisibility(emptyChecker.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            if (getAdapter() != null) {
                emptyView.setVisibility(getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the list hides the empty view too; showing the list again reapplies the emptiness
        // rule.
        if (emptyView != null &&
                (visibility == View.GONE || visibility == View.INVISIBLE)) {
            emptyView.setVisibility(View.GONE);
        } else {
            updateEmptyView();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Moving the observer keeps a replaced adapter from toggling the empty view, and the
        // update at the end reflects the new adapter at once.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }

        updateEmptyView();
    }

    public void setEmptyView(@Nullable View emptyView) {
        bindEmptyView(emptyView, null);
    }

    public final void bindEmptyView(@Nullable View emptyView, EmptyChecker emptyChecker) {
        this.emptyChecker = emptyChecker;
        this.emptyView = emptyView;

        updateEmptyView();
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
