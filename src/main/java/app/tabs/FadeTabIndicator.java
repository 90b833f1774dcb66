/*
 * Draws the tab indicator as a crossfade between tabs. For the first half of a swipe the indicator
 * keeps the start tab's width and fades out; from offset 0.5 it takes the end tab's width and
 * fades back in.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import animation.AnimationMath;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class FadeTabIndicator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View startTab, View endTab, float offset, @NonNull Drawable drawable) {
        float alphaFraction;
        // The width switches to the end tab at exactly offset 0.5, the point where the first
        // branch ends and the fade-in branch begins.
        RectF bounds = calculateIndicatorWidthForTab(tabLayout, offset < 0.5f ? startTab : endTab);
        // Fade out over the first half of the offset, fade in over the second half
        if (offset < 0.5f) {
            alphaFraction = AnimationMath.lerp(1.0f, 0.0f, 0.0f, 0.5f, offset);
        } else {
            alphaFraction = AnimationMath.lerp(0.0f, 1.0f, 0.5f, 1.0f, offset);
        }
        // Only the horizontal edges come from the tab. Top and bottom are kept from the drawable's
        // current bounds, so the indicator height is unchanged.
        drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
        // Turns the fraction into a 0 to 255 alpha, truncating toward zero. For example, 0.5 gives
        // 127.
        drawable.setAlpha((int) (alphaFraction * 255.0f));
    }
}
