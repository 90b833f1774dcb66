/*
 * Runs a three-page permission manager screen: a ViewPager2 fed by PagerFragmentAdapter, a
 * MagicIndicator tab strip built by PermissionManagerTabAdapter, and a TitleBar with a search
 * mode. pageChangeListener forwards the pager's scroll, selection and state events to the
 * indicator's navigator. Search text typed in the title bar goes to the apps page's adapter filter
 * through pagerAdapter.currentFragment, and returning to View mode clears that filter. onCreate
 * also records in the "permission_manager" preferences that the screen was entered and when.
 * Closing goes through an interstitial ad first.
 */
package clean.lib.permissionmanager.ui.activity;

import app.clean.ui.ActionClickListener4;
import handlers.LicenseServiceHost;

import app.task.LogUtil;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.core.Logger2;
import app.ui.BaseActivity2;
import app.ads.CommonUtils;
import ads.mediation.AdMarker;
import recycle.photo.callback.RecycleBinCallback;
import permission.ui.fragment.PermissionManagerAppFragment;
import permission.ui.fragment.PermissionManagerLabelFragment;
import permission.ui.fragment.PermissionManagerSpecialAccessFragment;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import clean.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.TitleBar.TitleBarConfigure;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The RecycleBinCallback methods onItemsRefresh and onAppsRefresh each replace the title bar's
 * menu list and then apply the title bar configuration.
 */
public class PermissionManagerMainActivity extends BaseActivity2<PermissionManagerAppPresenter> implements RecycleBinCallback, AdMarker {

    public static final Logger2 logger = new Logger2( "PermissionManagerMainActivity" );

    public TitleBar titleBar;
    public PagerFragmentAdapter pagerAdapter;
    public MagicIndicator magicIndicator;
    public ViewPager2 viewPager;

    /**
     * onEnter and onLeave are final and empty, so subclasses such as TabTitleStyler only supply
     * onSelected and onDeselected.
     */
    public abstract static class NoOpTitleListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
        @Override
        public final void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }

        @Override
        public final void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }
    }

    /**
     * Serves a fixed three-page set, with the apps page at position 0, the sensitive-permissions
     * page at 1 and special access at 2.
     */
    public static final class PagerFragmentAdapter extends FragmentStateAdapter {

        // The apps page, used to filter its list by the search text
        public PermissionManagerAppFragment currentFragment;

        public PagerFragmentAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        @NonNull
        public final Fragment createFragment(int position) {
            // Only position 0 stores its fragment in currentFragment. The default branch also
            // builds an apps page but leaves currentFragment unchanged. With getItemCount
            // returning 3, that branch is reached only for a position outside 0 to 2.
            Fragment fragment;
            switch (position) {
                case 0: {
                    currentFragment = new PermissionManagerAppFragment();
                    fragment = currentFragment;
                    break;
                }
                case 1: {
                    fragment = new PermissionManagerLabelFragment();
                    break;
                }
                case 2: {
                    fragment = new PermissionManagerSpecialAccessFragment();
                    break;
                }
                default: {
                    fragment = new PermissionManagerAppFragment();
                    break;
                }
            }
            return fragment;
        }

        @Override
        public final int getItemCount() {
            // Must match the three titles built in onCreate, because the tab adapter takes its
            // count from here.
            return 3;
        }
    }

    public final TitleBar.TitleModeListener titleModeListener = new TitleBar.TitleModeListener() {
        @Override
        public final void onTitleModeChanged(TitleBar.TitleMode mode) {
            // View mode clears the search text and resets the apps filter with null. Search mode
            // only logs. Any other mode closes the activity.
            if (mode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                PermissionManagerAppFragment fragment = pagerAdapter.currentFragment;
                if (fragment != null) {
                    fragment.appAdapter.filter.filter(null);
                }
            } else if (mode == TitleBar.TitleMode.Search) {
                logger.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    @Override
    public final void finish() {
        // Every close goes through the "I_PermissionManager" interstitial. Both callbacks call
        // finishActivity, so the activity closes whether or not an ad is shown.
        CommonUtils.showInterstitialAd( this , "I_PermissionManager", new CommonUtils.InterstitialCallback() {

            @Override
            public final void onAdShown() {
                finishActivity();
            }

            @Override
            public final void onNoImpression(Activity activity) {
                finishActivity();
            }
        });
    }

    @Override
    public final void onItemsRefresh() {
        // Installs an empty menu list, applies it, and then forces View mode.
        ArrayList<TitleBar.MenuItem> titleBarList = new ArrayList<>();
        TitleBarConfigure configure = titleBar.getConfigure();
        titleBar.menuItems = titleBarList;
        configure.apply();
        titleBar.setTitleMode(TitleBar.TitleMode.View);
    }

    @Override
    public final void onBackPressed() {
        // While search is open, Back returns to View mode instead of leaving the screen.
        if (titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            titleBar.setTitleMode(TitleBar.TitleMode.View);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onAppsRefresh() {
        ArrayList<TitleBar.MenuItem> titleBarList = new ArrayList<>();

        // The menu holds a single search action.
        TitleBar.MenuItem searchAction = new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.th_ic_vector_search), new TitleBar.MenuText(R.string.search), new androidx.core.view.nvJULBLc_2(this, 14));
        titleBarList.add(searchAction);

        TitleBarConfigure configure = titleBar.getConfigure();
        titleBar.menuItems = titleBarList;
        titleBar.searchListener = new TitleBar.SearchListener() {

            @Override
            public final void onSearch() {
            }

            @Override
            public final void onSearchTextChanged(String text) {
                LogUtil.appendAndLog(new StringBuilder("onSearchTextChanged: "), text, logger);
                // If the apps page has not been created yet, currentFragment is null and the typed
                // text filters nothing.
                PermissionManagerAppFragment fragment = pagerAdapter.currentFragment;
                if (fragment != null) {
                    fragment.appAdapter.filter.filter(text);
                }
            }
        };
        // The listeners and the menu list are assigned before configure.apply() is called.
        titleBar.titleClickListener = new LicenseServiceHost(this, 21);
        titleBar.titleModeListener = titleModeListener;
        configure.apply();

    }

    @Override
    public final void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_permissionmanager_main);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(getString(R.string.title_permission_manager));
        configure.setBackClickListener(new ActionClickListener4(this, 13));
        configure.apply();

        viewPager = (ViewPager2) findViewById(R.id.vp_content);
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(this);
        // Starting from null means currentFragment only ever points at an apps page that actually
        // exists. If several apps pages are restored, the loop keeps the last one.
        adapter.currentFragment = null;
        // After recreation the pager reuses the restored apps page without calling createFragment.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof PermissionManagerAppFragment) {
                adapter.currentFragment = (PermissionManagerAppFragment) restored;
            }
        }
        // pagerAdapter must be assigned before the navigator gets its adapter, because
        // PermissionManagerTabAdapter.getCount reads pagerAdapter.getItemCount.
        pagerAdapter = adapter;
        viewPager.setAdapter(adapter);
        // This is registered here and unregistered in onDestroy.
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // Titles are added in page order 0, 1, 2, because the tab adapter picks each title by its
        // pager position.
        ArrayList list=new ArrayList();
        list.add(getString(R.string.apps));
        list.add(getString(R.string.title_sensitive_permissions));
        list.add(getString(R.string.text_permission_manager_special_access));
        magicIndicator = (MagicIndicator) findViewById(R.id.tl_tabs);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, each tab's width comes from the minimum width set in
        // PermissionManagerTabAdapter.getTitleView.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new PermissionManagerTabAdapter(this, list));
        magicIndicator.setNavigator(commonNavigator);
        // A null bundle means a fresh start rather than a recreation, so the entered flag is
        // written only on fresh entries. Writing true again is harmless.
        if (bundle == null) {
            SharedPreferences sp = getSharedPreferences("permission_manager", 0);
            SharedPreferences.Editor edit = sp == null ? null : sp.edit();
            if (edit != null) {
                edit.putBoolean("has_entered_permission_manager", true);
                edit.apply();
            }
        }

        // Unlike the flag above, the entry time is rewritten on every onCreate, including
        // recreation.
        long currentTime = System.currentTimeMillis();
        SharedPreferences preferences = getSharedPreferences("permission_manager", 0);
        SharedPreferences.Editor editor = null;
        if (preferences != null) {
            editor= preferences.edit();
        }
        if (editor != null) {
            editor.putLong("permission_manager_last_entry_time", currentTime);
            editor.apply();
        }


    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy stops the callback from reaching the indicator once
        // the activity is torn down.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        super.onDestroy();
    }

    /**
     * Forwards pager events to the navigator magicIndicator shows. That navigator is
     * null until one is set.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Each handler fetches the navigator anew and skips the event while it is null. The
            // cast holds because onCreate installs a CommonNavigator.
            MagicIndicator magicIndicator = PermissionManagerMainActivity.this.magicIndicator;
            IPagerNavigator navigator = magicIndicator.getNavigator();
            if (navigator != null) {
                ((CommonNavigator) navigator).onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public final void onPageSelected(int position) {
            MagicIndicator magicIndicator = PermissionManagerMainActivity.this.magicIndicator;
            IPagerNavigator navigator = magicIndicator.getNavigator();
            if (navigator != null) {
                CommonNavigator commonNavigator = (CommonNavigator) navigator;
                // The navigator sets the index only once it has an adapter.
                commonNavigator.onPageSelected(position);
            }
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // Forwarding scroll state lets the navigator tell dragging from settling.
            MagicIndicator magicIndicator = PermissionManagerMainActivity.this.magicIndicator;
            IPagerNavigator navigator = magicIndicator.getNavigator();
            if (navigator != null) {
                ((CommonNavigator) navigator).onPageScrollStateChanged(state);
            }
        }
    };
}
