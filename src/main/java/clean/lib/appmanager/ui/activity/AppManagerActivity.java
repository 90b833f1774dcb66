/*
 * Shows the device's installed apps in a swipeable set of sortable tabs and lets the user select
 * apps to uninstall or back up, and open a per-app info sheet. AppManagerPresenter loads the app
 * list, sizes and last-used times and reports back through the AppManagerView callbacks. The
 * activity keeps the list in ActivityState and pushes a fresh copy into every AppListFragment the
 * pager adapter holds. The selected package set drives the uninstall and backup buttons through
 * updateButtons, and the usage-access flag decides which tabs show those buttons. onCreate must
 * build the title bar, pager and buttons before refreshAppLists and the presenter's start, because
 * both reach into the pager adapter. The back key and the title bar's exit mode both go through
 * finish(), which shows an interstitial ad before the activity closes.
 */
package clean.lib.appmanager.ui.activity;

import app.backup.AppFilter;
import app.backup.AppListAdapter;
import app.backup.BackupSortPagerAdapter;

import ads.mediation.AdMarker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.BaseActivity2;

import app.bundle.BundleUtils;


import clean.lib.appmanager.ui.presenter.AppManagerPresenter;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.CommonUtils;

import contract.AppManagerView;
import presenter.BasePresenter;

import dialog.BaseDialogHostFragment;

import fileexplorer.filemanager.ds.R;

import GalriTo.AppListFragment;

import app.clean.ui.ActionClickListener4;
import app.clean.ui.ClickActionListener;
import app.clean.ui.DialogClickHandler;
import app.clean.ui.DialogClickListener2;
import handlers.LicenseServiceHost;

import fragment.FragmentHost;

import util.ViewInflater;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.manager.listener.AppManagerSearchListener;
import app.manager.listener.AppManagerTabProvider;
import app.manager.listener.AppRemoveClickListener;
import app.manager.listener.DialogActionListener;
import app.manager.listener.DialogActionListener2;
import app.manager.listener.PermissionCheckClickListener;
import app.manager.listener.ViewActionClickListener;
import app.manager.listener.ViewClickDispatcher;

import app.core.Logger2;

import model.AppInfo;

import mvp.RequiresPresenter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import permission.PermissionRequester;

import settings.SettingsItemClickHandler;

import app.clean.storage.PathSizeCache;

import app.util.DeviceUtils;
import app.util.StringUtils;

/**
 * Hosts the app list tabs and the backup and uninstall dialogs, and answers the presenter through
 * AppManagerView and the fragments through FragmentHost.
 */
@RequiresPresenter(AppManagerPresenter.class)
public class AppManagerActivity extends BaseActivity2<AppManagerPresenter> implements AppManagerView, FragmentHost, AdMarker {
    public static final Logger2 LOG = new Logger2("AppManagerActivity");

    public static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * The view fields are bound in onCreate and stay null until then, so none of the callbacks
     * below may run before it.
     */
    public MagicIndicator tabIndicator;
    public ViewPager2 contentPager;
    public BackupSortPagerAdapter pagerAdapter;
    public TitleBar titleBar;
    /**
     * Both action buttons start disabled and are switched only by updateButtons, from the size of
     * selectedPackages.
     */
    public Button uninstallButton;
    public Button backupButton;
    /**
     * The row holding both buttons is hidden on the size and last-used tabs while usage access is
     * missing; see onPageSelected.
     */
    public View buttonsLayout;

    /**
     * Raw set of selected package names; refreshAppLists clears it on every reload, so a selection
     * never outlives a new app list.
     */
    public HashSet selectedPackages = new HashSet();
    /**
     * Its receiver is registered in onCreate and must be unregistered in onDestroy; the two calls
     * are paired.
     */
    public      PermissionRequester titleBarHelper;
    /**
     * Read only when result code 1647 returns; while it is null, that result triggers no backup.
     */
    public PendingAction pendingAction;
    /**
     * Final and created in the constructor, so it exists before onCreate; fragments read it back
     * through getAppList, isAllSelected and isUsageAccessMissing.
     */
    public final ActivityState state;

    /**
     * Stores the keyword on each fragment, then runs a new AppFilter over that fragment's adapter,
     * so every tab is filtered, not just the visible one; the view-mode handler passes null to
     * clear the filter.
     */
    public static void filterApps(AppManagerActivity activity, String keyword) {
        AppFilter appFilter;
        for (AppListFragment appListFragment : activity.pagerAdapter.getBackupFragments()) {
            appListFragment.searchKeyword = keyword;
            appFilter = new AppFilter(appListFragment.adapter);
            appFilter.filter(appListFragment.searchKeyword);
        }
    }

    /**
     * Adds no overrides, so only the interface's own default behavior applies;
     * getAppManagerCallback hands out this one instance.
     */
    public final AppListAdapter.AppManagerCallback fragmentCallbacks = new AppListAdapter.AppManagerCallback() {};

    /**
     * View mode clears the search text and refilters all tabs with null; Search mode only logs;
     * any other mode goes through the ad-gated finish().
     */
    public final TitleBar.TitleModeListener titleBarListener = new TitleBar.TitleModeListener() {
        @Override
        public final void onTitleModeChanged(TitleBar.TitleMode mode) {
            if (mode == TitleBar.TitleMode.View) {
                titleBar.setSearchText(null);
                AppManagerActivity.filterApps((AppManagerActivity)AppManagerActivity.this, null);
            } else if (mode == TitleBar.TitleMode.Search) {
                LOG.debug("onTitle Mode changed to search");
            } else {
                finish();
            }
        }
    };

    /**
     * Both flags start false: nothing is selected and usage access is not taken as missing until
     * the presenter reports it.
     */
    public AppManagerActivity() {
        ActivityState activityState = new ActivityState();
        activityState.allSelected = false;
        activityState.usageAccessMissing = false;
        this.state = activityState;
    }

    /**
     * Does not call super.finish() directly: it asks CommonUtils to show the "I_AppManager"
     * interstitial, and both callbacks shown here, ad shown or no impression, call finishActivity.
     */
    @Override
    public final void finish() {
        CommonUtils.showInterstitialAd(this, "I_AppManager", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onAdShown() {
                AppManagerActivity.this.finishActivity();
            }

            @Override
            public final void onNoImpression(Activity delegate) {
                AppManagerActivity.this.finishActivity();
            }
        });
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * Null until the presenter calls setAppList; refreshAppLists turns a null list into an empty
     * one for each fragment.
     */
    @Override
    public final List<AppInfo> getAppList() {
        return state.appList;
    }

    @Override
    public final AppListAdapter.AppManagerCallback getAppManagerCallback() {
        return fragmentCallbacks;
    }

    /**
     * Only flips the flag and asks the adapter to refresh its item visibility; selectedPackages is
     * left as it is.
     */
    @Override
    public final void onDeselectAll() {
        state.allSelected = false;
        pagerAdapter.refreshItemVisibility();
    }

    /**
     * Builds a plain-text SEND intent and starts it through the logging helper, which would
     * silently drop a null intent.
     */
    @Override
    public final void shareText(String text) {
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("text/plain");
        i.putExtra("android.intent.extra.TEXT", text);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(this, i);
    }

    /**
     * For example, "com.example.app" becomes the URI "package:com.example.app"; request code 1
     * makes onActivityResult reload the app list when the uninstall screen returns, whatever its
     * result code.
     */
    @Override
    public final void uninstallPackage(String pkgName) {
        Uri uri = Uri.parse("package:" + pkgName);
        Intent uninstallIntent = new Intent("android.intent.action.DELETE", uri);
        safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(this, uninstallIntent, 1);
    }

    /**
     * Mirror of onDeselectAll: sets the flag and refreshes item visibility without touching
     * selectedPackages.
     */
    @Override
    public final void onSelectAll() {
        state.allSelected = true;
        pagerAdapter.refreshItemVisibility();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        // Records the time of entry under "last_enter_app_manager_time" in the private
        // "app_manager" preferences; the null checks simply skip the write.
        long l = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.getSharedPreferences("app_manager", 0);
        SharedPreferences.Editor editor;
        if (sharedPreferences == null) {
            editor = null;
        } else {
            editor = sharedPreferences.edit();
        }
        if (editor != null) {
            editor.putLong("last_enter_app_manager_time", l);
            editor.apply();
        }
        // Created and registered here so onDestroy can unregister the same instance.
        PermissionRequester varHelper = new PermissionRequester(this, R.string.title_app_manager);
        this.titleBarHelper = varHelper;
        varHelper.registerReceiver();
        this.selectedPackages = new HashSet();
        // While the title bar is in search mode, back only leaves search; otherwise it goes
        // through the ad-gated finish().
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (AppManagerActivity.this.titleBar.getTitleMode() == TitleBar.TitleMode.Search) {
                    AppManagerActivity.this.titleBar.setTitleMode(TitleBar.TitleMode.View);
                } else {
                    AppManagerActivity.this.finish();
                }
            }
        });
        // The menu shows items in list order, so the manage item is added before the search item.
        ArrayList<TitleBar.MenuItem> titleActions = new ArrayList<>();
        TitleBar.MenuItem itemsToggleSearch = new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.th_ic_vector_search), new TitleBar.MenuText(R.string.search), new SettingsItemClickHandler(AppManagerActivity.this, 6)
        );
        TitleBar.MenuItem itemsManage = new TitleBar.MenuItem(
                new TitleBar.MenuIcon(R.drawable.ic_vector_manage_backup), new TitleBar.MenuText(R.string.settings),
                new androidx.core.view.nvJULBLc_2(this, 7)
        );
        titleActions.add(itemsManage);
        titleActions.add(itemsToggleSearch);
        // titleBar is assigned inside this expression; the back handler and titleBarListener read
        // the field, so it must be set before they can fire.
        TitleBar.TitleBarConfigure titleBarConfigure = (this.titleBar = (TitleBar) this.findViewById(R.id.title_bar)).getConfigure();
        titleBarConfigure.setTitle(R.string.title_app_manager);
        TitleBar titleBar = this.titleBar;
        titleBar.menuItems = titleActions;
        titleBar.searchListener = new AppManagerSearchListener(this);
        titleBar.titleClickListener = new LicenseServiceHost(this, 6);
        titleBarConfigure.setBackClickListener(
                new ActionClickListener4(this, 4)
        );
        // apply() comes last so the title, menu, listeners and back handler are all in place when
        // the bar is drawn.
        titleBar.titleModeListener = this.titleBarListener;
        titleBarConfigure.apply();
        this.contentPager = (ViewPager2) findViewById(R.id.vp_content);
        // ViewPager2 keeps up to four pages on each side of the current one created.
        this.contentPager.setOffscreenPageLimit(4);
        this.pagerAdapter = new BackupSortPagerAdapter(this);
        this.contentPager.setAdapter(this.pagerAdapter);
        this.buttonsLayout = this.findViewById(R.id.ll_buttons);
        this.uninstallButton = (Button) this.findViewById(R.id.btn_uninstall);
        this.uninstallButton.setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 7));
        // Disabled until updateButtons finds at least one selected package.
        this.uninstallButton.setEnabled(false);
        this.backupButton = (Button) this.findViewById(R.id.btn_backup);
        this.backupButton.setOnClickListener(new ClickActionListener(this, 6));
        this.backupButton.setEnabled(false);
        this.tabIndicator = (MagicIndicator) this.findViewById(R.id.tl_tabs);
        // Adjust mode is off, so tab titles keep their own width; AppManagerTabProvider supplies
        // the titles and pageChangeListener moves the indicator.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        AppManagerTabProvider adapter = new AppManagerTabProvider(this);
        commonNavigator.setAdapter(adapter);
        this.tabIndicator.setNavigator(commonNavigator);
        // Unregistered in onDestroy with the same listener instance.
        this.contentPager.registerOnPageChangeCallback(this.pageChangeListener);
        // state.appList is still null here, so any fragment gets an empty list until the presenter
        // calls setAppList after start().
        this.refreshAppLists();
        presenterDelegate.getPresenter().start();
    }

    /**
     * Undoes the receiver and page-callback registrations of onCreate before the base class tears
     * down.
     */
    @Override
    public final void onDestroy() {
        this.titleBarHelper.unregisterReceiver();
        this.contentPager.unregisterOnPageChangeCallback(this.pageChangeListener);
        super.onDestroy();
    }

    /**
     * Clears the selection first, so the buttons go back to disabled, then has each attached
     * fragment pull the list through its host's getAppList; the fragment keeps the shared
     * reference in appInfos but is given its own copy, or an empty list when it is null.
     */
    public final void refreshAppLists() {
        this.selectedPackages.clear();
        this.updateButtons();

        for (AppListFragment fragment : this.pagerAdapter.getBackupFragments()) {
            Activity activity = fragment.getActivity();
            if (activity instanceof FragmentHost) {
                fragment.appInfos = ((FragmentHost) activity).getAppList();
                fragment.setAppList(fragment.appInfos == null ? new ArrayList() : new ArrayList(fragment.appInfos));
            }
        }
    }

    /**
     * With 3 packages selected, the uninstall label is formatted with 3 and both buttons are
     * enabled; with none, or a null set, the plain label shows and both are disabled.
     */
    public final void updateButtons() {
        if (this.selectedPackages != null && this.selectedPackages.size() > 0) {
            this.uninstallButton.setText(this.getString(R.string.uninstall_with_count, this.selectedPackages.size()));
            this.uninstallButton.setEnabled(true);
            this.backupButton.setEnabled(true);
        } else {
            this.uninstallButton.setText(this.getString(R.string.uninstall));
            this.uninstallButton.setEnabled(false);
            this.backupButton.setEnabled(false);
        }
    }

    /**
     * Presenter entry point for a new list; storing it before refreshAppLists means the fragments
     * pull the new one, and the selection is reset.
     */
    @Override
    public final void setAppList(List<AppInfo> appList) {
        this.state.appList = appList;
        this.refreshAppLists();
    }

    /**
     * Fragments with order type 2 get a fresh copy so their sort is applied again with the loaded
     * sizes; the rest only redraw.
     */
    @Override
    public final void onAppSizeLoaded() {
        for (AppListFragment fragment : this.pagerAdapter.getBackupFragments()) {
            AppListFragment.LOG.debug("==> notifyLoadAppSizeCompleted");
            if (fragment.orderType == 2) {
                fragment.setAppList(fragment.appInfos == null ? new ArrayList() : new ArrayList(fragment.appInfos));
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern as onAppSizeLoaded, but fragments with order type 3 are the ones given a fresh
     * copy.
     */
    @Override
    public final void onLastUsedTimeLoaded() {
        for (AppListFragment fragment : this.pagerAdapter.getBackupFragments()) {
            AppListFragment.LOG.debug("==> showLoadAppLastUsedTimeCompleted");
            if (fragment.orderType == 3) {
                fragment.setAppList(fragment.appInfos == null ? new ArrayList() : new ArrayList(fragment.appInfos));
            } else {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing unless the adapter finds a fragment for the pager's current item; otherwise it
     * updates the buttons and redraws every other fragment so their check marks match the shared
     * selection.
     */
    @Override
    public final void onSelectionChanged() {
        int currentItem = this.contentPager.getCurrentItem();
        AppListFragment currentFragment = this.pagerAdapter.findFragmentByOrderType(currentItem);
        if (currentFragment != null) {
            this.updateButtons();
            for (AppListFragment fragment : this.pagerAdapter.getBackupFragments()) {
                if (fragment != currentFragment) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With total 5 the message is formatted with 1 and 5; with total 1 or less the single-app text
     * is used. The dialog cannot be cancelled, and its tag is how updateBackupProgress and
     * showBackupResult find it.
     */
    @Override
    public final void showBackupProgress(int total, String taskId) {
        String message = total > 1 ? this.getString(R.string.backing_up_apps_progress, 1, total) : this.getString(R.string.backing_up_one_app);
        getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = message;
        parameter.cancelable = false;
        parameter.taskId = taskId;
        ProgressDialogFragment progress = new ProgressDialogFragment();
        BundleUtils.putArgument("parameter", parameter, progress);
        progress.listener = null;
        progress.showSafely(this, "backup_apk_progress_dialog");
    }

    /**
     * Does nothing when no dialog with the progress tag is showing or it is not a
     * ProgressDialogFragment; with current 3 and total 5 the message shows 3 of 5.
     */
    @Override
    public final void updateBackupProgress(int current, int total) {
        DialogFragment fragment = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag("backup_apk_progress_dialog");
        if (fragment instanceof ProgressDialogFragment) {
            String message = total > 1 ? this.getString(R.string.backing_up_apps_progress, current, total) : this.getString(R.string.backing_up_one_app);
            ((ProgressDialogFragment) fragment).setMessage(message);
        }
    }

    /**
     * The progress dialog is dismissed before the result dialog is shown; a BaseDialogFragment
     * uses dismissSafely, any other fragment a plain dismiss whose exception is swallowed.
     */
    @Override
    public final void showBackupResult(int successCount, int totalCount, boolean result) {
        DialogFragment progressFragment = (DialogFragment) this.getSupportFragmentManager().findFragmentByTag("backup_apk_progress_dialog");
        if (progressFragment != null) {
            if (progressFragment instanceof BaseDialogFragment) {
                ((BaseDialogFragment) progressFragment).dismissSafely(this);
            } else {
                try {
                    progressFragment.dismiss();
                } catch (Exception e) {
                    // Best effort; a failed dismissal is ignored
                }
            }
        }
        // The RESULT, SUCCESS_COUNT and TOTAL_COUNT keys must match what BackupResultDialog reads.
        BackupResultDialog dialog = new BackupResultDialog();
        Bundle arguments = new Bundle();
        arguments.putBoolean("RESULT", result);
        arguments.putInt("SUCCESS_COUNT", successCount);
        arguments.putInt("TOTAL_COUNT", totalCount);
        dialog.setArguments(arguments);
        dialog.showSafely(this, "backup_apk_result_dialog");
    }

    @Override
    public final void onUsageAccessMissing() {
        this.setUsageAccessMissing(true);
    }

    @Override
    public final void onUsageAccessGranted() {
        this.setUsageAccessMissing(false);
    }

    @Override
    public final boolean isUsageAccessMissing() {
        return this.state.usageAccessMissing;
    }

    /**
     * Pushes the flag to every fragment's grant-usage view right away; the button row is only
     * re-evaluated on the next page selection.
     */
    public final void setUsageAccessMissing(boolean missing) {
        this.state.usageAccessMissing = missing;
        for (AppListFragment fragment : this.pagerAdapter.getBackupFragments()) {
            fragment.updateGrantUsageView();
        }
    }

    /**
     * Code 1647 acts only on API 30 or newer, with all-files access granted and a pending action;
     * the result code is not checked. Code 1 is the return from the uninstall screen, and other
     * codes are left to the base class.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1647: {
                if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager() && this.pendingAction != null) {
                    // The package-name branch is checked first and passes the activity's current
                    // selectedPackages; the single file path is used only when packageNames is
                    // null.
                    if (this.pendingAction.packageNames != null) {
                        this.presenterDelegate.getPresenter().backupApps(this.selectedPackages);
                    } else if (!TextUtils.isEmpty(this.pendingAction.filePath)) {
                        this.presenterDelegate.getPresenter().backupApp(this.pendingAction.filePath);
                    }
                }
                break;
            }

            case 1: {
                this.presenterDelegate.getPresenter().reloadAppList();
                break;
            }
        }
    }

    @Override
    public final boolean isAllSelected() {
        return this.state.allSelected;
    }

    /**
     * Scroll, selection and scroll-state events are forwarded to the tab navigator so the
     * indicator follows swipes; selection also decides whether the action buttons show.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public final void onPageScrolled(int i, float v, int idx) {
            if (tabIndicator.getNavigator() != null) {
                ((CommonNavigator) tabIndicator.getNavigator()).onPageScrolled(i, v, idx);
            }
        }

        @Override
        public final void onPageSelected(int index) {
            if (tabIndicator.getNavigator() != null) {
                ((CommonNavigator) tabIndicator.getNavigator()).onPageSelected(index);
            }

            // Pages from index 4 up, or pages with no fragment, leave the button row as it is.
            if (index >= 4 || pagerAdapter.findFragmentByOrderType(index) == null) {
                return;
            }

            if (state.usageAccessMissing) {
                // With usage access missing, the size and last-used tabs hide the action buttons
                int sizeIdx = 0;
                // sizeIdx stays 0 when no entry in orderTypes is 2.
                for (int j = 0; j < 4; ++j) {
                    if (BackupSortPagerAdapter.orderTypes[j] == 2) {
                        sizeIdx = j;
                        break;
                    }
                }
                // For example, if orderTypes puts 2 at index 1 and 3 at index 2, tabs 1 and 2 hide
                // the buttons while usage access is missing and every other tab shows them.
                if (index != sizeIdx) {
                    // lastUsageIdx likewise stays 0 when no entry is 3.
                    int lastUsageIdx = 0;
                    for (int j = 0; j < 4; ++j) {
                        if (BackupSortPagerAdapter.orderTypes[j] == 3) {
                            lastUsageIdx = j;
                            break;
                        }
                    }
                    if (index != lastUsageIdx) {
                        buttonsLayout.setVisibility(View.VISIBLE);
                        updateButtons();
                        return;
                    }
                }
                // Reached when the selected page is either the size or the last-used tab.
                buttonsLayout.setVisibility(View.GONE);
            } else {
                buttonsLayout.setVisibility(View.VISIBLE);
            }

            // Refreshes the button labels on the visible tab after its visibility is set.
            updateButtons();
        }

        @Override
        public final void onPageScrollStateChanged(int statusCode) {
            // The scroll state is passed on only once the navigator has its adapter.
            if (tabIndicator.getNavigator() != null &&
                    ((CommonNavigator) tabIndicator.getNavigator()).getAdapter() != null) {
                ((CommonNavigator) tabIndicator.getNavigator()).onPageScrollStateChanged(statusCode);
            }
        }
    };

    /**
     * Logs the call, then starts the intent for a result; a null intent returns without starting
     * anything.
     */
    public static void safedk_ComponentActivity_startActivityForResult_400537aeb948a6492f65a13e4d0b0824(ComponentActivity p0,
            Intent p1, int p2) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (p1 == null) {
            return;
        }
        p0.startActivityForResult(p1, p2);
    }

    /**
     * Same shape as the helper above, using startActivity with no request code.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }

    /**
     * Reads the arguments set by showBackupResult; without arguments it falls back to
     * createAlertDialog.
     */
    public static class BackupResultDialog extends BaseDialogFragment.ThinkDialogFragment<AppManagerActivity> {
        public static final int SERIAL_VERSION_UID = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = this.getArguments();
            FragmentActivity activity = this.getActivity();
            if (args == null) {
                return this.createAlertDialog();
            } else {
                boolean result = args.getBoolean("RESULT");
                int successCount = args.getInt("SUCCESS_COUNT");
                int totalCount = args.getInt("TOTAL_COUNT");
                View view = View.inflate(activity, R.layout.dialog_app_backup_result, null);
                TextView resultView = view.findViewById(R.id.tv_backup_result);
                // On success the text shows successCount; on failure it shows the failed count,
                // for example total 5 with 3 succeeded gives 2.
                if (result) {
                    resultView.setText(this.getString(R.string.backup_success_result, successCount));
                } else {
                    int numFail = totalCount - successCount;
                    resultView.setText(this.getString(R.string.backup_failed_result, numFail));
                }
                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
                builder.setTitle(R.string.backup);
                builder.customView = view;
                builder.setNegativeButton(R.string.ok, null);
                // Casts the host to AppManagerActivity, so this dialog must be shown from that
                // activity; the positive button text is gray.
                int color = ((AppManagerActivity) this.getActivity()).getColor(R.color.th_text_gray);
                builder.positiveButtonTextColorSet = true;
                builder.positiveButtonTextColor = color;
                builder.setPositiveButton(R.string.check, new DialogClickHandler(this, 3));
                return builder.create();
            }
        }
    }

    /**
     * Needs both a host activity and arguments; without either it falls back to createAlertDialog.
     */
    public static class UninstallConfirmDialog extends BaseDialogFragment.ThinkDialogFragment<AppManagerActivity> {
        public static final int SERIAL_VERSION_UID = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            CharSequence message;
            int appCount;
            Bundle args = this.getArguments();
            if (this.getActivity() != null && args != null) {
                appCount = args.getInt("UNINSTALL_APPS_COUNT");
                long freeUpSize = args.getLong("FREE_UP_SPACE_SIZE");
                // With a positive size, the free-up sentence with its formatted size is appended
                // and the text is parsed as HTML; a size of 0 or less shows only the count
                // message.
                if (freeUpSize > 0L) {
                    String baseString = this.getString(R.string.dialog_msg_uninstall_confirm, appCount);
                    message = Html.fromHtml(ViewInflater.createBuilder(baseString)
                            .append(this.getString(R.string.text_uninstall_will_free_up_space, StringUtils.formatSize(1, freeUpSize)))
                            .toString());
                } else {
                    message = this.getString(R.string.dialog_msg_uninstall_confirm, appCount);
                }

                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
                builder.setTitle(R.string.uninstall);
                builder.message = message;
                builder.setPositiveButton(R.string.uninstall, new DialogClickListener2(this, 3));
                builder.setNegativeButton(R.string.cancel, null);
                return builder.create();
            } else {
                return this.createAlertDialog();
            }
        }
    }

    /**
     * Same layout as the uninstall dialog; only the count key, the texts and the listener's mode
     * argument, 2 here instead of 3, differ.
     */
    public static class BackupConfirmDialog extends BaseDialogFragment.ThinkDialogFragment<AppManagerActivity> {
        public static final int SERIAL_VERSION_UID = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = this.getArguments();
            if (this.getActivity() != null && args != null) {
                int appCount = args.getInt("BACKUP_APPS_COUNT");
                String message = this.getString(R.string.dialog_msg_backup_confirm, appCount);
                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getActivity());
                builder.setTitle(R.string.backup);
                builder.message = message;
                builder.setPositiveButton(R.string.backup, new DialogClickListener2(this, 2));
                builder.setNegativeButton(R.string.cancel, null);
                return builder.create();
            } else {
                return this.createAlertDialog();
            }
        }
    }

    /**
     * Carries either a set of package names or one file path; onActivityResult checks packageNames
     * first, so a set path is ignored when both are given.
     */
    public static final class PendingAction {
        public final Set<String> packageNames;
        public final String filePath;

        public PendingAction(String filePath, HashSet packageNames) {
            this.packageNames = packageNames;
            this.filePath = filePath;
        }
    }

    /**
     * Bottom sheet built from the APP_PKG_NAME, APP_DATE, APP_NAME, APP_VERSION and INSTALLER_APP
     * arguments, with one action row per listener.
     */
    public static class AppInfoDialog extends BaseDialogHostFragment {
        public static final int SERIAL_VERSION_UID = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = this.getArguments();
            FragmentActivity activity = this.requireActivity();
            String pkgName = args.getString("APP_PKG_NAME");
            long installDate = args.getLong("APP_DATE");
            String appName = args.getString("APP_NAME");
            String appVersion = args.getString("APP_VERSION");
            String installer = args.getString("INSTALLER_APP");
            // Used both as the Glide load model for the icon and as the source of the path whose
            // cached size is shown.
            AppInfo appInfo = new AppInfo(pkgName);
            View dialogView = View.inflate(this.getActivity(), R.layout.dialog_app_info, null);
            ImageView appIcon = dialogView.findViewById(R.id.iv_app_icon);
            TextView appNameView = dialogView.findViewById(R.id.tv_app_name);
            TextView packageName = dialogView.findViewById(R.id.tv_package_name);
            TextView appSize = dialogView.findViewById(R.id.tv_app_size);
            TextView installDateView = dialogView.findViewById(R.id.tv_install_time);
            TextView appVersionView = dialogView.findViewById(R.id.tv_app_version);
            ViewGroup installerLine = dialogView.findViewById(R.id.v_line_installer);
            TextView installerView = dialogView.findViewById(R.id.tv_installer);
            Glide.with(activity).load(appInfo).into(appIcon);
            appNameView.setText(appName);
            packageName.setText(pkgName);
            Date baseDate = null;
            try {
                // The cutoff is parsed with Locale.US so the pattern does not depend on the device
                // locale.
                baseDate = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse("01-01-2000");
            } catch (ParseException e) {
                // Ignore
            }
            // Install dates after 1 January 2000 show a relative date; older ones, such as 0, show
            // the pre-installed text.
            if (installDate > baseDate.getTime()) {
                installDateView.setText(CommonUtils.formatRelativeDate(activity, installDate));
            } else {
                installDateView.setText(this.getString(R.string.pre_installed));
            }
            appVersionView.setText(appVersion);
            long sizeBytes = PathSizeCache.getInstance().getSize(appInfo.path);
            // -2 means the size is not available yet; the text then depends on whether usage
            // access is missing.
            if (sizeBytes != -2L) {
                appSize.setText(StringUtils.formatSize(1, sizeBytes));
            } else {
                AppManagerActivity activity1 = (AppManagerActivity) activity;
                if (activity1.state.usageAccessMissing) {
                    appSize.setText(R.string.need_permission);
                } else {
                    appSize.setText(R.string.calculating);
                }
            }
            // The installer's label is shown when the lookup finds one, otherwise its raw package
            // name; with no installer the whole row is hidden.
            if (!TextUtils.isEmpty(installer)) {
                String installerName = DeviceUtils.getAppLabel(activity, installer);
                if (!TextUtils.isEmpty(installerName)) {
                    installerView.setText(installerName);
                } else {
                    installerView.setText(installer);
                }
            } else {
                installerLine.setVisibility(View.GONE);
            }
            // Each row gets its own listener carrying this dialog, the host activity and the
            // package name.
            View.OnClickListener actionListener = new DialogActionListener2(1, this, (AppManagerActivity) activity,
                    pkgName);
            dialogView.findViewById(R.id.v_backup_apk_row).setOnClickListener(actionListener);
            actionListener = new DialogActionListener(1, this, (AppManagerActivity) activity,
                    pkgName);
            dialogView.findViewById(R.id.v_show_detail_row).setOnClickListener(actionListener);
            actionListener = new AppRemoveClickListener(this, (AppManagerActivity) activity, pkgName);
            dialogView.findViewById(R.id.v_share_app_row).setOnClickListener(actionListener);
            actionListener = new ViewActionClickListener(0, this,
                    (AppManagerActivity) activity, pkgName);
            dialogView.findViewById(R.id.v_antivirus_row).setOnClickListener(actionListener);
            actionListener = new PermissionCheckClickListener(this, (AppManagerActivity) activity,
                    appName, pkgName);
            dialogView.findViewById(R.id.v_check_permissions).setOnClickListener(actionListener);
            actionListener = new ViewClickDispatcher(0, this, (AppManagerActivity) activity,
                    pkgName);
            dialogView.findViewById(R.id.v_uninstall).setOnClickListener(actionListener);
            Context context = this.requireContext();
            BottomSheetDialog dialog = new BottomSheetDialog(context, this.getTheme());
            dialog.setContentView(dialogView);
            BottomSheetBehavior behavior = dialog.getBehavior();
            behavior.setHideable(true);
            behavior.setDraggable(true);
            // The sheet expands to just below the title bar and peeks at three quarters of the
            // space under it: for a 2000 px screen and a 160 px bar, offset 160 and peek (2000 -
            // 160) * 3 / 4 = 1380.
            int titleHeight = ((AppManagerActivity) activity).titleBar.getMeasuredHeight();
            int peekHeight = DeviceUtils.getScreenSize(context).y - titleHeight;
            behavior.setExpandedOffset(titleHeight);
            behavior.setPeekHeight(peekHeight * 3 / 4);
            behavior.setHalfExpandedRatio(0.75F);
            return dialog;
        }

        /**
         * Repeats the geometry from onCreateDialog, since the screen height and the title bar
         * height can change with the configuration.
         */
        @Override
        public final void onConfigurationChanged(@NonNull Configuration configuration) {
            super.onConfigurationChanged(configuration);
            Context context = this.requireContext();
            AppManagerActivity activity = (AppManagerActivity) this.requireActivity();
            int titleHeight = activity.titleBar.getMeasuredHeight();
            int peekHeight = DeviceUtils.getScreenSize(context).y - titleHeight;
            BottomSheetDialog dialog = (BottomSheetDialog) this.getDialog();
            BottomSheetBehavior behavior = dialog.getBehavior();
            behavior.setHideable(true);
            behavior.setDraggable(true);
            behavior.setExpandedOffset(titleHeight);
            behavior.setPeekHeight(peekHeight * 3 / 4);
            behavior.setHalfExpandedRatio(0.75F);
        }
    }

    /**
     * appList stays null until setAppList; both flags are plain fields changed only by the
     * activity's methods.
     */
    public static final class ActivityState {
        public List<AppInfo> appList;
        public boolean allSelected;
        public boolean usageAccessMissing;
    }

    /**
     * Empty leave and enter hooks, so subclasses need not implement them.
     */
    public static abstract class NoOpListener implements CommonPagerTitleView.OnPagerTitleChangeListener {
        @Override
        public final void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        }

        @Override
        public final void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        }
    }
}
