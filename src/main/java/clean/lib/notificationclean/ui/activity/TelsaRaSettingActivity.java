/*
 * Settings screen with an on/off switch and a searchable list of installed apps. onCreate builds
 * the title bar with a search item, binds the list and switch, and only then asks the presenter to
 * check installed apps. clearItems shows the loading state, and showItems fills the adapter. The
 * current search text is kept in searchText and reapplied after each list load. Leaving search
 * mode clears both the text and the filter. A mask view covers the list while the feature is off.
 */
package clean.lib.notificationclean.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.Logger2;
import app.notification.cache.TelsaRaManager;
import app.notification.cache.TelsaRaPrefs;
import app.ui.BaseActivity2;

import clean.lib.notificationclean.ui.presenter.NotificationCleanSettingPresenter;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import model.AdItem;

import adapters.AppListAdapter;

import mvp.RequiresPresenter;

import telsara.listener.SettingsBackClickListener;
import telsara.listener.SettingsSearchListener;
import telsara.listener.SettingsSearchTextListener;
import telsara.listener.SettingsTitleClickListener;
import telsara.listener.NotificationSwitchListener;

import ui.contract.AppInstallView;
import ui.contract.NativeAdView2;

@RequiresPresenter(NotificationCleanSettingPresenter.class)
public class TelsaRaSettingActivity extends BaseActivity2<AppInstallView> implements NativeAdView2 {

    public static final Logger2 log = Logger2.forClass(TelsaRaSettingActivity.class);

    /**
     * Null or empty means no filter. showItems reapplies a non-empty value, and the title mode
     * listener resets it to null.
     */
    public String searchText = null;


    public View maskView;
    public LinearLayout loadingLayout;
    public TitleBar titleBar;
    public AppListAdapter appListAdapter;
    public ThinkRecyclerView appRecyclerView;

    /**
     * The TelsaRaManager instance. Its appContext is what the enabled checks read.
     */
    public TelsaRaManager appComponent;

    public ViewGroup switchContainer;


    /**
     * Held as a field. It starts disabled when the feature is off at creation.
     */
    public TitleBar.MenuItem searchButtonItem;



    @Override
    public final void showItems(List<AdItem> items) {
        log.debug("==> showAppList");

        this.loadingLayout.setVisibility(8);
        this.switchContainer.setVisibility(0);
        this.appRecyclerView.setVisibility(0);
        SharedPreferences sharedPreferences = getSharedPreferences("notification_clean", 0);
        if (sharedPreferences == null || !sharedPreferences.getBoolean("notification_clean_enabled", false)) {
            this.maskView.setVisibility(0);
        } else {
            this.maskView.setVisibility(8);
        }
        AppListAdapter appListAdapter = this.appListAdapter;
        appListAdapter.items = items;
        appListAdapter.filteredItems = items;
        appListAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(this.searchText)) {
            this.appListAdapter.appFilter.filter(this.searchText);
        }
    }

    @Override
    public final void clearItems() {
        this.appRecyclerView.setVisibility(8);
        this.loadingLayout.setVisibility(0);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onBackPressed() {
        // In search mode, back returns the title bar to view mode instead of closing the screen.
        if (this.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
            this.titleBar.setTitleMode(TitleBar.TitleMode.View);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activty_notification_clean_setting);
        this.appComponent = TelsaRaManager.getInstance(this);
        final List<TitleBar.MenuItem> menuItems = new ArrayList<>();
        TitleBar.MenuIcon searchIcon = new TitleBar.MenuIcon(
                R.drawable.ic_vector_search
        );
        this.searchButtonItem = new TitleBar.MenuItem(
                searchIcon,
                new TitleBar.MenuText(R.string.search),
                new SettingsSearchListener(this)
        );
        boolean isEnabled = TelsaRaPrefs.isEnabled(this.appComponent.appContext);
        // The search item is unusable until the feature is enabled.
        this.searchButtonItem.disabled = !isEnabled;

        menuItems.add(this.searchButtonItem);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = this.titleBar.getConfigure();
        configure.setTitle(getString(R.string.settings));
        this.titleBar.menuItems = menuItems;
        configure.setBackClickListener(new SettingsBackClickListener(this));
        this.titleBar.searchListener = new SettingsSearchTextListener(this);
        this.titleBar.titleClickListener = new SettingsTitleClickListener(this);
        // An initialized field, so it is non-null by the time onCreate runs.
        this.titleBar.titleModeListener = this.titleModeListener;
        configure.apply();


        this.appRecyclerView = (ThinkRecyclerView) findViewById(R.id.rv_notification_apps);
        this.appRecyclerView.setHasFixedSize(true);
        this.appRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.appListAdapter = new AppListAdapter(this);
        this.appListAdapter.itemListener = this.appItemListener;
        this.appRecyclerView.setAdapter(this.appListAdapter);
        this.loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        this.switchContainer = (ViewGroup) findViewById(R.id.v_switch);
        this.maskView = findViewById(R.id.v_mask);
        SwitchCompat enableSwitch = (SwitchCompat) findViewById(R.id.sw_enable);
        // The switch, the adapter's enabled flag and the mask all start from TelsaRaPrefs. The
        // adapter is notified after each change so rows redraw in the matching state.
        if (TelsaRaPrefs.isEnabled(this.appComponent.appContext)) {
            enableSwitch.setChecked(true);
            this.appListAdapter.enabled = true;
            this.appListAdapter.notifyDataSetChanged();
            this.maskView.setVisibility(8);
        } else {
            enableSwitch.setChecked(false);
            this.appListAdapter.enabled = false;
            this.appListAdapter.notifyDataSetChanged();
            this.maskView.setVisibility(0);
        }
        // Registered after setChecked, so setting the initial state does not fire
        // NotificationSwitchListener.
        enableSwitch.setOnCheckedChangeListener(
                new NotificationSwitchListener(this,0)
        );
        // Runs last, after every view that showItems and clearItems touch has been bound.
        presenterDelegate.getPresenter().checkInstalled(getPackageManager());
    }

    public final TitleBar.TitleModeListener titleModeListener = new TitleBar.TitleModeListener() {
        @Override
        public final void onTitleModeChanged(TitleBar.TitleMode titleMode) {
            // View mode clears the shown text, the stored field and the filter; filter(null)
            // restores the full list. Search mode is only logged, and any other mode is logged as
            // an error.
            if (titleMode == TitleBar.TitleMode.View) {
                TelsaRaSettingActivity.this.titleBar.setSearchText(null);
                TelsaRaSettingActivity.this.searchText = null;
                TelsaRaSettingActivity.this.appListAdapter.appFilter.filter(null);
            } else if (titleMode == TitleBar.TitleMode.Search) {
                TelsaRaSettingActivity.log.debug("onTitle Mode changed to search");
            } else {
                TelsaRaSettingActivity.log.error("Should not changed to this mode: " + titleMode, null);
            }
        }
    };

    /**
     * Anonymous listener that overrides nothing; it is passed to the adapter in onCreate.
     */
    public final AppListAdapter.ItemListener appItemListener = new AppListAdapter.ItemListener() {
    };


}
