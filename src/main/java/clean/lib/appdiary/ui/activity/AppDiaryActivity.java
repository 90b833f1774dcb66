/*
 * Hosts the app diary screen: a title bar with a settings menu item, a two-page pager of list and
 * stats fragments joined to tabs, and a grant usage panel. onStart checks a debug flag on every
 * start and shows either the panel or the settings item, so the choice is refreshed whenever the
 * screen comes back into view. onStart also records that the diary was entered. Leaving goes
 * through an interstitial ad, and both callbacks, ad shown and no impression, call finishActivity.
 */
package clean.lib.appdiary.ui.activity;

import app.main.DebugFlags;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.CommonUtils;
import app.ui.BaseActivity2;
import app.clean.ui.ClickActionListener;
import app.ui.click.ButtonClickHandler;
import diaryfragments.DiaryListFragment;
import diaryfragments.DiaryStatsFragment;
import app.diary.handlers.ActionDispatcher;
import app.diary.handlers.MultiPurposeListener;
import presenter.BasePresenter;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public class AppDiaryActivity extends BaseActivity2<BasePresenter> {

    public static final int INITIAL_TAB = 0;

    public View grantUsageView;
    public TitleBar.MenuItem mSettingsMenuItem;
    public TitleBar titleBar;

    @Override
    public final void finish() {
        // Nothing in this override ends the activity at once; the screen closes only when one of
        // the ad callbacks calls finishActivity.
        CommonUtils.showInterstitialAd(this, "I_AppDiary", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onAdShown() {
                int initialTab = AppDiaryActivity.INITIAL_TAB;
                AppDiaryActivity.this.finishActivity();
            }

            @Override
            public final void onNoImpression(Activity activity) {
                int initialTab = AppDiaryActivity.INITIAL_TAB;
                AppDiaryActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_diary);

        // Kept in a field because onStart changes its visibility and then refreshes the title bar.
        mSettingsMenuItem = new TitleBar.MenuItem(
            new TitleBar.MenuIcon(R.drawable.ic_vector_notification_clean_setting),
            new TitleBar.MenuText(R.string.settings),
            new MultiPurposeListener(this, 0));
        ArrayList<TitleBar.MenuItem> menus = new ArrayList<>();
        menus.add(mSettingsMenuItem);

        titleBar = findViewById(R.id.title_bar);
        final TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_app_diary);
        configure.setBackClickListener(new ButtonClickHandler(this, 4));
        // The menu list is assigned before apply so the configured bar includes the settings item.
        titleBar.menuItems = menus;
        configure.apply();

        ViewPager2 viewPager = findViewById(R.id.vp_content);
        // With only two pages, a limit of 2 keeps the other page's fragment alive, so switching
        // tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(2);
        DiaryPagerAdapter adapter = new DiaryPagerAdapter(this);
        viewPager.setAdapter(adapter);

        TabLayout tabs = findViewById(R.id.tl_tabs);
        // The ActionDispatcher configures each tab. attach must come after setAdapter, because the
        // mediator needs the pager's adapter when attaching.
        TabLayoutMediator helper = new TabLayoutMediator(tabs, viewPager, new ActionDispatcher(adapter, 0));
        helper.attach();

        grantUsageView = findViewById(R.id.v_grant_usage);
        Button button = grantUsageView.findViewById(R.id.btn_grant);
        button.setOnClickListener(new ClickActionListener(this, 2));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The two branches are opposites, so the grant panel and the settings item are never
        // visible at the same time.
        if (DebugFlags.isFlagType8Enabled(this)) {
            grantUsageView.setVisibility(View.GONE);

            mSettingsMenuItem.visible = true;
        } else {
            grantUsageView.setVisibility(View.VISIBLE);

            mSettingsMenuItem.visible = false;
        }

        // Called after the visible field changes so the bar shows the new menu state.
        titleBar.update();

        SharedPreferences prefs =
            getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs == null ? null : prefs.edit();
        if (edit != null) {
            // Written on every start, so the flag is true after the first visit and stays true.
            // apply writes asynchronously.
            edit.putBoolean("has_entered_app_diary", true);
            edit.apply();
        }
    }

    /**
     * Supplies exactly two pages: position 0 is the diary list and position 1 is the stats page.
     */
    public static final class DiaryPagerAdapter extends FragmentStateAdapter {

        public final Context appContext;

        public DiaryPagerAdapter(FragmentActivity activity) {
            super(activity);

            appContext = activity.getApplicationContext();
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            // Any position other than 0 gets the stats fragment; with a count of 2, only position
            // 1 reaches that branch.
            return position == 0 ? new DiaryListFragment() : new DiaryStatsFragment();
        }

        @Override
        public final int getItemCount() {
            return 2;
        }
    }
}
