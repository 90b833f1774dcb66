/*
 * Supplies a ViewPager2 with one page per pair, in list order; the title half of each pair is not
 * used here, and TabConfigurator reads it from pairs of the same shape.
 */
package pages;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen, in the order of the given (tab title, page) pairs.
 */
public final class PagerAdapter extends FragmentStateAdapter {
    public final List<Pair<Integer, Fragment>> pages;

    public PagerAdapter(@NonNull FragmentActivity activity, List<Pair<Integer, Fragment>> pages) {
        super(activity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // FragmentStateAdapter calls this when a page is first shown or recreated, and it returns
        // the fragment object already held in the pair rather than building a new one.
        return pages.get(position).second;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
