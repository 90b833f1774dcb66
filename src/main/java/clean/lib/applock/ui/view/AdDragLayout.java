/*
 * A horizontally paging ViewPager with exactly two pages, each a full-size centering LinearLayout
 * holding one empty 300dp-wide FrameLayout slot. The constructor sets a one-pixel side padding, a
 * one-pixel page gap and disabled padding clipping, then installs the inner adapter. Because the
 * first page is narrower than the pager, part of the second page shows beside it until the user
 * drags across.
 */
package clean.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.DensityUtils;

public class AdDragLayout extends ViewPager {
    public static final int DUMMY_INDEX = 0;

    public AdDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        };

        // With clipping to padding turned off on the next lines, neighbouring pages can still draw
        // inside this one-pixel side padding instead of being cut off at it.
        setPadding(1, 0, 1, 0);
        setPageMargin(1);

        setClipToPadding(false);

        setAdapter(new AdPagerAdapter());

        addOnPageChangeListener(pageChangeListener);
    }

    public void setAdDragLayoutListener(AdDragLayoutListener client) {
    }

    public interface AdDragLayoutListener {
    }

    public final class AdPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

            // instantiateItem returns the page view itself as its key object, so an identity
            // comparison is enough to match a view to its page.
            return view == object;
        }

        @Override
        public int getCount() {

            return 2;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // The wrapper is added to the container here because a PagerAdapter must attach its
            // page view before returning it.
            LinearLayout parent = new LinearLayout(container.getContext());
            parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.setGravity(Gravity.CENTER);
            container.addView(parent);

            FrameLayout placeholder = new FrameLayout(container.getContext());
            // The width is 300dp converted to pixels and the height wraps content; no children are
            // added here, so the slot stays empty.
            placeholder.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dpToPx(300.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(placeholder);

            return parent;
        }

        @Override
        public float getPageWidth(int position) {

            if (position == 0) {

                // Page 0 takes 83% of the pager width, so the remaining 17% shows the leading edge
                // of page 1.
                return 0.83f;
            } else {

                return 1.0f;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            // Removes exactly the wrapper view that instantiateItem added and returned for this
            // position.
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }
    }
}
