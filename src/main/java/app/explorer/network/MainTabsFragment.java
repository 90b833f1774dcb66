/*
 * Hosts the main screen's three-page ViewPager2 and the TabLayout bound to it. onViewCreated
 * installs TabsPagerAdapter and lets TabLayoutMediator create one tab per page. It then gives
 * every tab a TabItemView whose icon and text color reflect selection, and TabSelectionListener
 * keeps them updated afterwards. The clean tab's red dot depends on the timestamp under
 * last_show_clean_tab_time, which this class only reads and TabSelectionListener writes. The
 * resource arrays, the adapter's page order and the listener all share one position mapping.
 */
package app.explorer.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ads.dispatch.AdTaskRunnable;
import app.main.AppPrefs;
import app.base.FragmentBase;
import app.home.CleanFragment;
import app.home.HomeFragment;
import app.home.NetworkFragment;
import presenter.BasePresenter;
import app.titlebar.TabItemView;
import app.util.DensityUtils;

import fileexplorer.filemanager.ds.R;

public class MainTabsFragment extends FragmentBase<BasePresenter> {

    public static final int DEFAULT_TAB;

    public ViewPager2 viewPager;

    static {
        DEFAULT_TAB = 0;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TabLayout tabLayout = view.findViewById(R.id.tl_tabs);

        this.viewPager = view.findViewById(R.id.vp_content);

        final FragmentManager fragmentManager = this.getChildFragmentManager();
        final Lifecycle lifecycle = this.getLifecycle();
        final TabsPagerAdapter adapter = new TabsPagerAdapter(fragmentManager, lifecycle);

        this.viewPager.setAdapter(adapter);

        // Indexed by tab position, so their order must match TabsPagerAdapter.createFragment: 0
        // file, 1 clean, 2 network.
        int[] tabTexts = {R.string.file, R.string.clean, R.string.network};
        int[] selectedIcons = {R.drawable.ic_vector_file_h, R.drawable.ic_vector_optimize_h, R.drawable.ic_vector_network_h};
        int[] unselectedIcons = {R.drawable.ic_vector_file, R.drawable.ic_vector_optimize, R.drawable.ic_vector_network};
        final Context context = view.getContext();

        // attach() fills tabLayout with one tab per adapter item, which is why the loop below
        // finds three tabs to index into these arrays.
        new TabLayoutMediator(tabLayout, this.viewPager, new androidx.core.content.gngQmHsr_2(23)).attach();

        int selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);

        tabLayout.setBackgroundColor(selectedColor);

        // Child 0 is the TabLayout's internal strip holding the tab views; turning off clipping on
        // it and on every tab view lets a custom tab view's content draw outside its bounds.
        final ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);

        slidingTabStrip.setClipChildren(false);
        slidingTabStrip.setClipToPadding(false);

        for (int i = 0; i < slidingTabStrip.getChildCount(); ++i) {
            ViewGroup child = (ViewGroup) slidingTabStrip.getChildAt(i);
            child.setClipChildren(false);
            child.setClipToPadding(false);
        }

        for(int indices = 0; indices < tabLayout.getTabCount(); ++indices) {
            TabLayout.Tab tab = tabLayout.getTabAt(indices);
            if (tab != null) {
                int textRes = tabTexts[indices];
                // A tab with no parent view cannot resolve its text resource, so this throws
                // instead of setting text.
                View parent = tab.parent;
                if (parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                tab.setText(parent.getResources().getText(textRes));
                TabItemView titleView = new TabItemView(context);
                titleView.setTitleTextSize(10);
                titleView.setIconSize(DensityUtils.dpToPx(24.0F));
                titleView.setTitleText(context.getString(tabTexts[indices]));
                // At setup time only the currently selected tab gets the highlighted icon and
                // color; later changes come from TabSelectionListener.
                if (tabLayout.getSelectedTabPosition() == indices) {
                    titleView.setIcon(selectedIcons[indices]);
                    titleView.setTitleTextColor(selectedColor);
                } else {
                    titleView.setIcon(unselectedIcons[indices]);
                    // Same unselected text color that TabSelectionListener.onTabUnselected
                    // applies.
                    titleView.setTitleTextColor(-4013374);
                }

                // Only the clean tab at position 1 can show the red dot.
                if(indices != 1) {
                    titleView.redDotView.setVisibility(View.GONE);
                }
                else
                {
                    long currentTime = System.currentTimeMillis();
                    long lastScanCleanTime = 0L;
                    SharedPreferences sharedPreferences = context.getSharedPreferences(AppPrefs.mainPrefs.prefsName, 0);
                    if (sharedPreferences != null) {
                        // Stays 0 when nothing was saved, so on a first launch the difference
                        // below is the full current epoch time and the dot shows.
                        lastScanCleanTime = sharedPreferences.getLong("last_show_clean_tab_time", 0L);
                    }

                    // Show the badge on the clean tab when it has not been opened for a day
                    long diff = currentTime - lastScanCleanTime;
                    // 86400000 ms is 24 hours; for example, a tab last opened 25 hours ago gives a
                    // diff of 90000000, which is above the limit, so the dot is visible.
                    if (diff > 86400000L) {
                        titleView.redDotView.setVisibility(View.VISIBLE);
                    } else {
                        titleView.redDotView.setVisibility(View.GONE);
                    }
                }

                // TabSelectionListener reads this custom view back and only updates tabs whose
                // custom view is a TabItemView.
                tab.setCustomView(titleView);
            }
        }

        // A zero-height indicator hides the underline; selection is shown only through each tab's
        // icon and text color.
        tabLayout.setSelectedTabIndicatorHeight(0);
        TabSelectionListener listener = new TabSelectionListener(selectedIcons, selectedColor, context, unselectedIcons);
        tabLayout.addOnTabSelectedListener(listener);

        final ViewPager2 pager = this.viewPager;
        // Posting to the pager defers the runnable until the main thread finishes its current
        // work, after the tabs above are set up.
        Runnable runnable = new AdTaskRunnable(4, this, tabLayout);
        pager.post(runnable);
    }

    /**
     * Fixed three-page adapter; each position gets a new fragment whenever the pager asks for one.
     */
    public static final class TabsPagerAdapter extends FragmentStateAdapter {

        @Override
        public final int getItemCount() {
            return 3;
        }

        public TabsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new CleanFragment();
                // Any position other than 0 and 1, in practice 2, yields the network page.
                default:
                    return new NetworkFragment();
            }
        }
    }
}
