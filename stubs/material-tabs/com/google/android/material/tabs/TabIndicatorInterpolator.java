// Stands in for com.google.android.material.tabs.TabIndicatorInterpolator (Material 1.3+; the
// served Material 1.2.1 has none): places a TabLayout's selection indicator between two tabs.
package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TabIndicatorInterpolator {

    /** The indicator's horizontal span under a tab: the tab's own bounds, or empty without a tab. */
    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        // This always returns the tab's full bounds. The library narrows the span to the tab's
        // content when the indicator is not full width.
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    /** Moves the indicator straight from the start tab's span to the end tab's span. */
    public void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, Drawable indicator) {
        RectF start = calculateIndicatorWidthForTab(tabLayout, startTab);
        RectF end = calculateIndicatorWidthForTab(tabLayout, endTab);
        indicator.setBounds(Math.round(start.left + (end.left - start.left) * offset), indicator.getBounds().top,
                Math.round(start.right + (end.right - start.right) * offset), indicator.getBounds().bottom);
    }
}
