/*
 * Routes many unrelated UI, ad, analytics and task callbacks through one class: each instance is
 * built with a data object and a source code, and the callback method that runs casts data to the
 * type it needs. Only onItemClick, onMenuItemClick and execute read source to choose a branch.
 * Every other method ignores it, so whoever constructs the instance must pair each callback with
 * the right data type or the cast fails with a ClassCastException. The item-click and menu
 * branches open screens through the shared static startActivitySafely helper.
 */
package app.diary.handlers;

import app.main.AppPrefs;

import eventstore.LogEventStore;

import experiments.ExperimentHolder;
import experiments.ExperimentRegistry;

import applock.AppLockRepository;

import app.license.LicenseManager2;

import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.collection.ArraySet;

import app.dialog.lifecycle.ThinkActivity;
import adcallbacks.NativeAdShowCallback;
import analytics.AnalyticsDeferredProxy;
import app.core.Logger2;
import analytics.OriginEventListener;
import analyticsevents.AnalyticsEventLogger;
import analyticsevents.BlockingEventLogger;
import analyticsevents.BreadcrumbEventReceiver;
import breadcrumbs.BreadcrumbHandler;
import callbacks.Callback;
import callbacks.ResultDispatcher;
import connector.AnalyticsConnector;
import connector.AnalyticsConnectorHandle;
import inject.DeferredValue;
import inject.ValueProvider;
import app.main.DebugFlags;
import contract.ContextHolder;
import app.cache.key.KeyHolder;
import ads.mediation.NativeAdLayout;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import billing.pricing.PriceFormatter;
import license.model.ProductInfo;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.util.DeviceUtils;
import licenseui.ProductListAdapter;
import SolveTra.DailyReportAlarm;

import clean.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import clean.lib.appdiary.ui.activity.AppDiaryActivity;
import clean.lib.appdiary.ui.activity.AppDiarySettingsActivity;
import clean.lib.applock.ui.activity.AddAppLockActivity;
import clean.lib.applock.ui.activity.BreakInAlertListActivity;
import clean.lib.applock.ui.activity.BreakInAlertSettingActivity;
import clean.lib.appmanager.ui.presenter.AppManagerPresenter;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.main.ui.activity.AboutActivity;
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;
import clean.lib.main.ui.activity.ChooseLanguageActivity;
import clean.lib.main.ui.activity.ChristmasSaleActivity;
import clean.lib.main.ui.activity.NotificationSettingActivity;
import clean.lib.main.ui.activity.PrivacyActivity;
import clean.lib.main.ui.activity.SettingsActivity;
import clean.lib.main.ui.activity.SuggestOneSaleActivity;
import clean.lib.main.ui.activity.SuggestRemoveAdsActivity;
import clean.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import clean.lib.permissionmanager.ui.activity.AppPermissionsActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

import com.explorestack.protobuf.adcom.Context;
import com.google.android.exoplayer2.drm.gngQmHsr_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.CleanTabFeaturesGridView;
import fileexplorer.ui.dev.DeveloperActivity;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.BidToken;
import io.bidmachine.Executable;
import io.bidmachine.eXxtlpky_2;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;
import io.bidmachine.zBFoikda;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Each implemented interface contributes one callback method, and a given instance normally serves
 * just one of them, chosen by whoever passes it in.
 */
public final class MultiPurposeListener implements ObservableOnSubscribe, TitleBar.MenuItemClickListener,
        app.storage.DirectoryChooserDialog.RootListAdapter.RootListener,
        pathfilter.PathFilter,
        com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder.OnCustomViewBoundListener,
        app.torvetor.ThinkItemView.OnItemClickListener,
        app.backup.AppListAdapter.ItemClickListener,
        licenseui.ProductListAdapter.Listener,
        updates.UpdateDispatcher.Action,
        com.velvotra.core.AdManager.NativeAdViewCallback,
        LogEventStore.Function,
        ResultDispatcher.Listener,
        Callback,
        DeferredValue.Handler,
        Continuation,
        ActivityResultCallback,
        functions.ValueConsumer,
        streams.Streams.Factory.Source,
        CleanTabFeaturesGridView.CleanTabFeaturesGridDelegate,
        Executable,
        LazyValue {

    // Selects which of the merged callbacks this instance serves.
    public final int source;
    /**
     * The object that every callback casts before use; its required type depends on which method
     * is invoked and, in the three switching methods, on source.
     */
    public final Object data;

    /**
     * The argument order is data first, then source, the reverse of the field order above.
     */
    public MultiPurposeListener(Object data, int source) {
        this.source = source;
        this.data = data;
    }

    /**
     * Tints the background panel with the config's colour and sets the app image; the view passed
     * in must contain both ids, or findViewById returns null and the next call throws.
     */
    @Override
    public void onViewInitialized(View view) {
        DebugFlags.SlidesConfig dialogConfig = (DebugFlags.SlidesConfig) data;
        ImageView ivBackground = view.findViewById(R.id.iv_background_panel);
        ivBackground.setColorFilter(dialogConfig.getBackgroundColor());
        ImageView ivApp = view.findViewById(R.id.iv_app);
        ivApp.setImageDrawable(dialogConfig.getMainScreenImage());
    }

    /**
     * Accepts a path only if the set does not already contain it; with a set holding "/a", "/a"
     * gives false and "/b" gives true.
     */
    @Override
    public boolean isAllowed(String item) {
        ArraySet<String> selectedPaths = (ArraySet<String>) data;
        return !selectedPaths.contains(item);
    }

    /**
     * The index argument is unused. Sources 10 and 11 get their own branches, and any other source
     * takes the default branch, which needs data to be a DeveloperActivity even though it is
     * written first.
     */
    @Override
    public void onItemClick(int index, int position) {
        switch (source) {
            default:
                DeveloperActivity activity = (DeveloperActivity) data;
                if (position == 4) {
                    // The stored value read here goes to the dialog as its "currentNumber"
                    // argument, so the dialog opens showing the current setting.
                    int currentNumber = AppPrefs.mainPrefs.getInt(activity, -1, "user_random_number");
                    DeveloperActivity.UserRandomNumberDialog dialog = new DeveloperActivity.UserRandomNumberDialog();
                    Bundle args = new Bundle();
                    args.putInt("currentNumber", currentNumber);
                    dialog.setArguments(args);
                    dialog.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                } else if (position == 0) {
                    new DeveloperActivity.ChangeInstallTimeDialog().show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment");
                }
                break;
            case 10:
                SettingsActivity settingsActivity = (SettingsActivity) data;
                // Positions 4, 5 and 101 to 104 are handled; any other position falls out of the
                // switch without effect.
                switch (position) {
                    case 4:
                        startActivitySafely(settingsActivity, new Intent(settingsActivity, NotificationSettingActivity.class));
                        break;
                    case 5:
                        startActivitySafely(settingsActivity, new Intent(settingsActivity, AntivirusSettingsActivity.class));
                        break;
                    // Position 101 opens a dialog instead of a new activity.
                    case 101:
                        new SettingsActivity.TemperatureUnitDialog().showSafely(settingsActivity, "TemperatureUnitDialogFragment");
                        break;
                    case 102:
                        startActivitySafely(settingsActivity, new Intent(settingsActivity, ChooseLanguageActivity.class));
                        break;
                    case 103:
                        startActivitySafely(settingsActivity, new Intent(settingsActivity, PrivacyActivity.class));
                        break;
                    case 104:
                        startActivitySafely(settingsActivity, new Intent(settingsActivity, AboutActivity.class));
                        break;
                }
                break;
            case 11:
                LicenseDeveloperActivity licenseDeveloperActivity = (LicenseDeveloperActivity) data;
                switch (position) {
                    case 2:
                        SuggestOneSaleActivity.start(licenseDeveloperActivity);
                        break;
                    case 1:
                        // Position 1 clears the stored licence by writing null under the
                        // "LicenseInfo" key through the manager's own store and context.
                        LicenseManager2 licenseManager = LicenseManager2.getInstance(licenseDeveloperActivity);
                        licenseManager.licenseStore.putString(licenseManager.context, "LicenseInfo", null);
                        break;
                    case 3:
                        Intent christmasSaleActivityIntent = new Intent(licenseDeveloperActivity, ChristmasSaleActivity.class);
                        // The false extra tells the sale screen it was not opened from a
                        // notification.
                        christmasSaleActivityIntent.putExtra("intent_key_jump_from_notification", false);
                        startActivitySafely(licenseDeveloperActivity, christmasSaleActivityIntent);
                        break;
                    case 4:
                        startActivitySafely(licenseDeveloperActivity, new Intent(licenseDeveloperActivity, SuggestRemoveAdsActivity.class));
                        break;
                }
                break;
        }
    }

    @Override
    public void accept(Object o) {
        // The stored exception is handed to the object passed in, so o must be that nested type.
        Exception exception = (Exception) data;
        ((gngQmHsr_2.nvJULBLc_2) o).gngQmHsr(exception);
    }

    /**
     * Reads each row as an id in column 0 and a log source in column 1, and records it as dropped
     * for reaching max retries. moveToNext starts before the first row, so an empty cursor records
     * nothing. The method always returns null.
     */
    @Override
    public Object apply(Object obj) {
        LogEventStore logEventStore = (LogEventStore) data;
        Cursor cursor = (Cursor) obj;
        while (cursor.moveToNext()) {
            int logEventDroppedId = cursor.getInt(0);
            String logSource = cursor.getString(1);
            logEventStore.recordLogEventDropped(logEventDroppedId, events.LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource);
        }
        return null;
    }

    /**
     * The clicked view is ignored; only source decides what happens.
     */
    @Override
    public void onMenuItemClick(View view) {
        switch (source) {
            case 0:
                AppDiaryActivity appDiaryActivity = (AppDiaryActivity) data;
                startActivitySafely(appDiaryActivity, new Intent(appDiaryActivity, AppDiarySettingsActivity.class));
                break;
            case 2:
                ((AddAppLockActivity) data).titleBar.setTitleMode(TitleBar.TitleMode.Search);
                break;
            case 3:
                BreakInAlertListActivity breakInAlertListActivity = (BreakInAlertListActivity) data;
                startActivitySafely(breakInAlertListActivity, new Intent(breakInAlertListActivity, BreakInAlertSettingActivity.class));
                break;
            case 7:
                ClipboardManagerActivity clipboardManagerActivity = (ClipboardManagerActivity) data;
                startActivitySafely(clipboardManagerActivity, new Intent(clipboardManagerActivity, ClipboardManagerSettingsActivity.class));
                break;
            case 8:
                SelmeMexMainActivity selmeMexMainActivity = (SelmeMexMainActivity) data;
                Bundle args = new Bundle();
                // The dialog is given a false "shud_cancel_finish" flag.
                args.putBoolean("shud_cancel_finish", false);
                SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment shortcutDialog = new SelmeMexMainActivity.SuggestCreateGameShortcutDialogFragment();
                shortcutDialog.setArguments(args);
                shortcutDialog.showSafely(selmeMexMainActivity, "SuggestCreateGameShortcutDialogFragment");
                break;
            case 12:
                AppPermissionsActivity appPermissionsActivity = (AppPermissionsActivity) data;
                AppPermissionsActivity.FilterDialogFragment fragment = new AppPermissionsActivity.FilterDialogFragment();
                fragment.showSafely(appPermissionsActivity, "FilterDialogFragment");
                break;
            case 14:
                WifiSecurityWhiteListActivity wifiSecurityWhiteListActivity = (WifiSecurityWhiteListActivity) data;
                WifiSecurityWhiteListActivity.AddWhiteListBottomSheetDialogFragment dialog = new WifiSecurityWhiteListActivity.AddWhiteListBottomSheetDialogFragment();
                // This dialog is shown through its helper field, not through a showSafely call on
                // the dialog itself.
                dialog.helper.showSafely(wifiSecurityWhiteListActivity, "AddWhiteListBottomSheetDialog");
                break;
            // Sources other than 0, 2, 3, 7, 8, 12 and 14 reach this branch and must carry a
            // LicenseUpgradeActivity. setBusy(true) reloads the licence with the busy view shown.
            default:
                LicenseUpgradeActivity licenseUpgradeActivity = (LicenseUpgradeActivity) data;
                ((LicenseUpgradePresenter) licenseUpgradeActivity.presenterDelegate.getPresenter()).setBusy(true);
                break;
        }
    }

    @Override
    public void execute(Object o) {
        // By default the string in o becomes the builder's mccmnc value. Source 27 instead passes
        // the stored error and the callback in o to the static handler.
        switch (source) {
            default:
                ((Context.Device.Builder) data).setMccmnc((String) o);
                break;
            case 27:
                zBFoikda.dxCNPHof_2.sYIOsdym((BMError) data, (AdProcessCallback) o);
                break;
        }
    }

    @Override
    public Object get() {
        // The stored token is passed to the static method, and its result is returned unchanged.
        return eXxtlpky_2.PmWuSOdO_2.nvJULBLc((BidToken) data);
    }

    @Override
    public void onProductSelected(int itemPosition, ProductInfo item) {
        // Records the chosen product, restyles the rows and updates the price. With three rows and
        // itemPosition 1, row 1 gets the recommend background and rows 0 and 2 the normal one; a
        // position outside the list leaves every row with the normal background.
        AppLicenseUpgradeActivity appLicenseUpgradeActivity = (AppLicenseUpgradeActivity) data;
        AppLicenseUpgradeActivity.LOG.debug("mIabItemAdapterListener: " + itemPosition);
        appLicenseUpgradeActivity.currentOption = item;
        ProductListAdapter currentAdapter2 = appLicenseUpgradeActivity.optionsAdapter;
        android.content.Context context = currentAdapter2.context;
        // Both drawables are loaded once before the loop from the adapter's context, not per row.
        Drawable itemBackground = context.getDrawable(R.drawable.bg_list_item_upgrade_license);
        Drawable pagerBackground = context.getDrawable(R.drawable.bg_recommend_list_item);
        for (int i = 0; i < currentAdapter2.itemViews.size(); i++) {
            if (i == itemPosition) {
                ((View) currentAdapter2.itemViews.get(i)).setBackground(pagerBackground);
            } else {
                ((View) currentAdapter2.itemViews.get(i)).setBackground(itemBackground);
            }
        }
        // The claim text is refreshed only for a non-null item, so a null selection leaves
        // whatever text and visibility it had before.
        appLicenseUpgradeActivity.updatePriceInfo(item);
        if (item != null) {
            appLicenseUpgradeActivity.claimText.setText(PriceFormatter.purchaseClaimText(appLicenseUpgradeActivity, item));
            appLicenseUpgradeActivity.claimText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void invoke(Object o) {
        // Pushes the holder's current value to the observer passed in.
        ExperimentHolder experimentHolder = (ExperimentHolder) data;
        ((ExperimentRegistry.Observer) o).update(experimentHolder.value);
    }

    @Override
    public void onActivityResult(Object o) {
        // The permission callback is one-shot: it receives the Boolean result and is then cleared
        // so a later result cannot reach it again. When no callback is set, the result is dropped.
        ThinkActivity thinkActivity = (ThinkActivity) data;
        if (thinkActivity.permissionCallback != null) {
            thinkActivity.permissionCallback.accept((Boolean) o);
            thinkActivity.permissionCallback = null;
        }
    }

    @Override
    public void onNativeAdLoaded() {
        WebBrowserActivity webBrowserActivity = (WebBrowserActivity) data;
        // The ad shows only while the activity is still alive and not in landscape. The card
        // container is made visible before the ad is placed in the inner layout, using the given
        // layout and the ids for media, icon, title, body, options and call-to-action.
        if (!webBrowserActivity.isFinishing() && DeviceUtils.getOrientation(webBrowserActivity) != Configuration.ORIENTATION_LANDSCAPE) {
            webBrowserActivity.findViewById(R.id.cv_ad_container).setVisibility(View.VISIBLE);
            webBrowserActivity.nativeAdPresenter.showAd((LinearLayout) webBrowserActivity.findViewById(R.id.ll_ad_container), new NativeAdLayout(R.layout.view_ads_native_2, R.id.v_mediaViewContainer, R.id.iv_icon, R.id.tv_title, R.id.tv_body, R.id.v_options, R.id.btn_cta), "N_SafeBrowser", new NativeAdShowCallback());
        }
    }

    @Override
    public void subscribe(final ObservableEmitter callback) {
        // Emits exactly one KeyHolder, then completes. The holder is filled from usage stats when
        // the service is available and emitted as created when it is not.
        android.content.Context context = ((ContextHolder) data).getContext();
        DailyReportAlarm dailyReportAlarm = DailyReportAlarm.getInstance(context);
        final KeyHolder usageKeyHolder = new KeyHolder();
        Calendar initDate = Calendar.getInstance();
        // Field 1 is Calendar.YEAR, so the query window runs from one year ago up to the current
        // time.
        initDate.add(1, -1);
        // The service lookup uses the alarm's context, not the holder's context.
        android.content.Context appContext = dailyReportAlarm.context;

        UsageStatsManager usageStatsManager = (UsageStatsManager) appContext.getSystemService(android.content.Context.USAGE_STATS_SERVICE);

        if (usageStatsManager == null) {
            DailyReportAlarm.logger.error("Fail to get UsageStatsManager", null);
        } else {
            DailyReportAlarm.collectForegroundUsage(appContext, usageKeyHolder, usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, initDate.getTimeInMillis(), System.currentTimeMillis()));
        }

        callback.onNext(usageKeyHolder);
        callback.onComplete();
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource targetSource = (TaskCompletionSource) data;
        // Forwards a successful result or the failure's exception to the target. A failed task
        // with no exception leaves the target untouched. The try variants do not throw if the
        // target is already complete.
        if (task.isSuccessful()) {
            targetSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            targetSource.trySetException(task.getException());
        }
        return null;
    }

    @Override
    public void registerRollouts(ValueProvider connector) {
        // Runs once the connector is available. It registers a listener under "clx" and falls back
        // to "crash" if that fails. When both fail, it only logs a warning and wires nothing.
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) data;
        Logger2 appLockRepository = AnalyticsDeferredProxy.LOG;
        appLockRepository.debug("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) connector.get();
        AnalyticsEventLogger analytics = new AnalyticsEventLogger(analyticsConnector);
        OriginEventListener subscriber = new OriginEventListener();

        AnalyticsConnectorHandle handler = analyticsConnector.registerListener("clx", subscriber);
        if (handler == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handler = analyticsConnector.registerListener("crash", subscriber);
            if (handler != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }

        if (handler != null) {
            appLockRepository.debug("Registered Firebase Analytics listener.");
            BreadcrumbEventReceiver breadcrumbHandler = new BreadcrumbEventReceiver();
            BlockingEventLogger crashlyticsHandler = new BlockingEventLogger(analytics, TimeUnit.MILLISECONDS);
            // Replaying pending breadcrumb handlers and publishing the new receivers into both the
            // subscriber and the proxy happen in one block synchronized on the proxy, so other
            // code locking on the proxy sees all or none of the change.
            synchronized (proxy) {
                for (BreadcrumbHandler pending : (ArrayList<BreadcrumbHandler>) proxy.pendingBreadcrumbHandlers) {
                    breadcrumbHandler.registerHandler(pending);
                }
                subscriber.breadcrumbReceiver = breadcrumbHandler;
                subscriber.crashlyticsReceiver = crashlyticsHandler;
                proxy.breadcrumbSource = breadcrumbHandler;
                proxy.eventLogger = crashlyticsHandler;
            }
        } else {
            appLockRepository.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    // Logs the call for SafeDK, then starts the activity unless the intent is null.
    public static void startActivitySafely(android.content.Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // No exception is caught here; a failure from startActivity reaches the caller.
        context.startActivity(intent);
    }
}
