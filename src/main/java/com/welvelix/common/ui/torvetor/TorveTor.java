/*
 * Vertical LinearLayout that builds one child view per adapter item whenever an adapter is set,
 * instead of recycling views, and gives each child its index.
 */
package com.welvelix.common.ui.torvetor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.torvetor.ThinkItemView;
import app.torvetor.BaseListAdapter;

public class TorveTor extends LinearLayout {

    public BaseListAdapter adapter;

    public TorveTor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 means UNSPECIFIED, so the layout measures to the full height of all
        // rows.
        super.onMeasure(widthMeasureSpec, 0);
    }

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;

        // Old rows are dropped before rebuilding, so calling this again replaces the rows instead
        // of appending.
        removeAllViewsInLayout();
        int size = this.adapter.items.size();
        // With no items nothing is added, so a layout is requested directly to show the empty
        // list. Otherwise addView requests one itself.
        if (size <= 0) {
            requestLayout();
        } else {
            for (int i = 0; i < size; i++) {
                ThinkItemView itemView = this.adapter.getView(i, this);
                itemView.setPosition(i);
                addView(itemView, i);
            }
        }
    }
}
