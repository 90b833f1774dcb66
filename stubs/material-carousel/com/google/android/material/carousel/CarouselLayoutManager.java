// Stands in for Material's CarouselLayoutManager (material 1.9 and later; the material 1.2.1 on the
// class path has no carousel): a horizontal list whose item layout is worked out again when the
// list changes size.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * This is a plain horizontal LinearLayoutManager, without the carousel's keyline sizing or item
 * masking.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public CarouselLayoutManager(android.content.Context context) {
        super(context, HORIZONTAL, false);
    }

    /** Lays the items out again for the list's current size. */
    public void refreshKeylineState() {
        requestLayout();
    }
}
