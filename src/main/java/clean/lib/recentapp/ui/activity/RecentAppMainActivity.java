/*
 * Recent-apps screen with a title bar, a grant button and two tab pages for launches and screen
 * time, shown in a ViewPager2 that is linked to a TabLayout. DebugFlags.isFlagType8Enabled decides
 * whether the grant panel or the content panel is visible, and refreshGrantViews is run again when
 * a result for request code 273 comes back. A fresh launch stores the entry time in the
 * "recent_app" preferences. finish is overridden so that an interstitial ad is offered first, and
 * the screen closes through finishActivity from either ad callback.
 */
package clean.lib.recentapp.ui.activity;

import app.main.DebugFlags;

import app.clean.ui.ActionClickListener2;

import mvp.RequiresPresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.CommonUtils;
import app.diary.handlers.ActionClickListener;
import app.ui.BaseActivity2;

import ads.mediation.AdMarker;

import clean.lib.recentapp.ui.presenter.RecentAppMainPresenter;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.Arrays;
import java.util.List;

import app.renlalin.RecentAppLaunchFragment;
import pages.PagerAdapter;
import app.renlalin.RecentAppFragment;
import pages.TabConfigurator;

import app.renlalin.model.MainPresenterContract;
import mvp.BaseView;

@RequiresPresenter(RecentAppMainPresenter.class)
public class RecentAppMainActivity extends BaseActivity2<MainPresenterContract> implements BaseView, AdMarker {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_app_main);

        TitleBar.TitleBarConfigure titleBarConfigure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleBarConfigure.setTitle(R.string.title_recent_apps);
        titleBarConfigure.setBackClickListener(new ActionClickListener(this, 21));
        titleBarConfigure.apply();
        findViewById(R.id.btn_grant).setOnClickListener(new ActionClickListener2(this, 16));

        // The same list goes to the pager adapter and the tab configurator, so its order sets both
        // the page order and the tab order.
        List<Pair<Integer, Fragment>> fragments = Arrays.asList(
            new Pair<>(R.string.title_launches, new RecentAppLaunchFragment()),
            new Pair<>(R.string.title_screen_time, new RecentAppFragment()));

        // Set up the ViewPager with the adapter.
        ViewPager2 pager = findViewById(R.id.vp_content);
        pager.setAdapter(new PagerAdapter(this, fragments));

        TabLayout tabLayout = findViewById(R.id.tl_tabs);
        // attach() links the tabs to the pager, so a swipe selects the tab and a tab tap moves the
        // page.
        new TabLayoutMediator(tabLayout, pager, new TabConfigurator(fragments, 0)).attach();

        // Running this before the first draw makes the right panel appear at once, not only after
        // a result returns.
        refreshGrantViews();

        // The entry time is recorded only on a fresh start, and not when the activity is recreated
        // after rotation or restore.
        if (savedInstanceState == null) {
            //save last entered time
            long time = System.currentTimeMillis();
            SharedPreferences preferences = getSharedPreferences("recent_app", Context.MODE_PRIVATE);
            // A null preferences object leaves the editor null, and the write is then skipped.
            SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
            if (editor != null) {
                editor.putLong("last_entered_time", time);
                // apply() commits asynchronously, so the UI thread is not blocked by disk I/O.
                editor.apply();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 273 is handled here and never reaches super, and the panels are refreshed
        // only when the flag now reads as enabled.
        if (requestCode == 273) {
            if (DebugFlags.isFlagType8Enabled(this)) {
                refreshGrantViews();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void finish() {
        // super.finish is not called directly: closing waits for the ad flow, and both the shown
        // and no-impression paths call finishActivity, so the screen closes either way.
        CommonUtils.showInterstitialAd(this, "I_TR_RecentApps", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onAdShown() {
                RecentAppMainActivity.this.finishActivity();
            }

            @Override
            public final void onNoImpression(Activity activity) {
                RecentAppMainActivity.this.finishActivity();
            }
        });
    }

    public final void refreshGrantViews() {
        boolean granted = DebugFlags.isFlagType8Enabled(this);
        // The two panels are mutually exclusive: when granted, the grant panel is GONE and the
        // content is VISIBLE, and otherwise it is the reverse.
        findViewById(R.id.v_grant_usage).setVisibility(granted ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_content).setVisibility(granted ? View.VISIBLE : View.GONE);
    }
}
