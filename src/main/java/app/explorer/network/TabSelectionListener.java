/*
 * Keeps custom TabItemView tabs in step with selection: a selected tab gets the selected icon and
 * color, and an unselected one gets the plain icon and a fixed text color. Icons are looked up by
 * tab position in arrays supplied by MainTabsFragment. Selecting position 1 hides its red dot and
 * records the current time under last_show_clean_tab_time, restarting the 24-hour window that
 * MainTabsFragment checks.
 */
package app.explorer.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.main.AppPrefs;
import app.titlebar.TabItemView;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final int[] selectedIcons;
    public final int selectedColor;
    public final Context context;
    public final int[] unselectedIcons;

    public TabSelectionListener(int[] selectedIcons, int selectedColor, Context context, int[] unselectedIcons) {
        this.selectedIcons = selectedIcons;
        this.selectedColor = selectedColor;
        this.context = context;
        this.unselectedIcons = unselectedIcons;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // Tabs without a TabItemView custom view are left untouched.
        if (customView instanceof TabItemView) {
            TabItemView tabTitleView = (TabItemView)customView;
            int index = tab.getPosition();
            tabTitleView.setIcon(this.selectedIcons[index]);
            tabTitleView.setTitleTextColor(this.selectedColor);
            // Reselecting the tab goes to the empty onTabReselected, so the timestamp updates only
            // when the clean tab becomes selected.
            if (tab.getPosition() == 1) {
                tabTitleView.redDotView.setVisibility(View.GONE);
                long currentTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = AppPrefs.mainPrefs.getEditor(this.context);
                if (editor != null) {
                    editor.putLong("last_show_clean_tab_time", currentTime);
                    // commit writes synchronously on this thread, rather than in the background as
                    // apply would.
                    editor.commit();
                }
            }
        }

    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView instanceof TabItemView) {
            TabItemView tabTitleView = (TabItemView)customView;
            int index = tab.getPosition();
            tabTitleView.setIcon(this.unselectedIcons[index]);
            tabTitleView.setTitleTextColor(-4013374);
        }

    }
}
