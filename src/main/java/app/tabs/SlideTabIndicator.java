/*
 * Moves the tab indicator between tabs with its two edges on different easing curves. Each edge is
 * mapped from its start-tab position to its end-tab position by its own fraction, so the indicator
 * stretches toward the target and then contracts. Top and bottom bounds are kept from the
 * drawable.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import animation.AnimationMath;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class SlideTabIndicator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, @NonNull Drawable drawable) {
        RectF startBounds = calculateIndicatorWidthForTab(tabLayout, startTab);
        RectF endBounds = calculateIndicatorWidthForTab(tabLayout, endTab);
        float leftFraction;
        float rightFraction;
        // The leading edge decelerates, the trailing edge accelerates
        if (startBounds.left < endBounds.left) {
            // Maps offset 0 to 1 onto an angle of 0 to pi/2. At offset 0.5 the angle is pi/4, so
            // sin gives about 0.707 and 1 - cos about 0.293: the leading edge has covered about
            // 71% of its distance while the trailing edge has covered 29%.
            double angle = offset * 3.141592653589793 / 2.0;
            leftFraction = (float) (1.0 - Math.cos(angle));
            rightFraction = (float) Math.sin(angle);
        } else {
            double angle = offset * 3.141592653589793 / 2.0;
            // Moving left, the roles swap: the left edge follows the faster sine curve and the
            // right edge the slower cosine curve.
            leftFraction = (float) Math.sin(angle);
            rightFraction = (float) (1.0 - Math.cos(angle));
        }
        // Each edge is interpolated between its integer start and end positions using its own
        // fraction. Both fractions reach exactly 0 at offset 0 and 1 at offset 1.
        drawable.setBounds(AnimationMath.lerpInt(leftFraction, (int) startBounds.left, (int) endBounds.left), drawable.getBounds().top, AnimationMath.lerpInt(rightFraction, (int) startBounds.right, (int) endBounds.right), drawable.getBounds().bottom);
    }
}
