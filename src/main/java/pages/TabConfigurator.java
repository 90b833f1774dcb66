/*
 * Gives TabLayoutMediator one callback per tab position that copies the title of the matching pair
 * onto the tab.
 */
package pages;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Titles each tab with the string of its (tab title, page) pair.
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final List<Pair<Integer, Fragment>> pages;
    public final int kind;

    public TabConfigurator(List<Pair<Integer, Fragment>> pages, int kind) {
        this.pages = pages;
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // first is a string resource id, so setText(int) looks the title up; position must be a
        // valid index into the list, which the mediator bounds by the pager's item count.
        tab.setText(pages.get(position).first);
    }
}
