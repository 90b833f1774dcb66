/*
 * Reacts to scrolling of the home list: every scroll sets the fragment's top line alpha from the
 * vertical scroll offset, and every change of scroll state hides or shows the fragment's
 * scroll-to-top button.
 */
package app.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeScrollListener extends RecyclerView.OnScrollListener {
    public final HomeFragment fragment;
    public final float threshold;

    public HomeScrollListener(HomeFragment fragment, float threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, final int xp, final int yp) {
        // Alpha is offset divided by threshold, capped at 1: with a 600 px threshold, an offset of
        // 300 gives 0.5, and 600 or more gives full opacity.
        this.fragment.topLine.setAlpha(Math.min((float) recyclerView.computeVerticalScrollOffset() / this.threshold, 1.0F));
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, final int newState) {
        HomeFragment homeFragment = this.fragment;
        // Hide the scroll-to-top button while scrolling; show it once idle past the tenth item
        switch (newState) {
            // States 1 and 2 are the RecyclerView dragging and settling states; 0 is idle.
            case 1:
                homeFragment.scrollToTopButton.hide();
                break;
            case 2:
                homeFragment.scrollToTopButton.hide();
                break;
            case 0:
                // The cast assumes the grid layout manager set by the fragment.
                LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    // The comparison is strict, so the first visible position must be 11 or more;
                    // at position 10 the button stays hidden.
                    if (position > 10) {
                        homeFragment.scrollToTopButton.show();
                    }
                }
                break;
        }

    }
}
