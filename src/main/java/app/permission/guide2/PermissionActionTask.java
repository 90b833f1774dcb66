/*
 * Runs a deferred UI or callback action chosen by an integer id, typically posted to a handler so
 * that it runs later. The action works on a target object and an argument, and run() casts both to
 * the types that the chosen case expects. Some cases do the work here: opening a settings screen
 * and showing a guide dialog, opening a URL, turning price query results into product info for a
 * view, or marking an init step done. The other cases only forward the pair to a static method on
 * the target's class. The two static helpers log a line and then start an activity, doing nothing
 * when the intent is null.
 */
package app.permission.guide2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity;
import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;
import com.welvelix.common.ui.activity.MarketUrlRedirectActivity.RedirectWebViewClient;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.license.ui.presenter.IabItemsLoadFailureCallback;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.welvelix.license.ui.presenter.MultiProductQueryListener;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.vungle.ads.internal.persistence.FilePreferences;

import fileexplorer.activity.InitEngineActivity;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.filemanager.ds.R;

import io.bidmachine.BidMachineAd$dxCNPHof;
import io.bidmachine.media3.common.AdPlaybackState;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;
import io.bidmachine.utils.BMError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.core.CrashReporter;
import app.core.Logger2;

import app.license.IabManager;
import app.license.InventoryFailureListener;
import app.content.ContentView;
import permission.ui.TaskDispatcher;

import license.model.CurrencyInfo;
import license.model.InAppProduct;
import license.model.Product;
import license.model.ProductInfo;
import license.model.SubsProduct;

// Runs one of several deferred actions, selected by id, on a target and an argument.
public final class PermissionActionTask implements Runnable {

    /**
     * Picks the branch in run(); any id other than 0 to 15 falls to the default branch, which
     * casts target to FullScreenAd.
     */
    public final int id;

    /**
     * The object that the action works on; its runtime type must match the cast for the id, or
     * run() throws ClassCastException.
     */
    public final Object target;

    /**
     * The second operand for the action, cast per id the same way as target; a null argument
     * passes through a cast but fails wherever it is dereferenced.
     */
    public final Object argument;

    /**
     * Stores the three values unchecked, so a wrong id, target or argument pairing only shows up
     * when run() executes.
     */
    public PermissionActionTask(int id, Object target, Object argument) {
        this.id = id;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int id = this.id;
        Object argument = this.argument;
        Object target = this.target;
        switch (id) {
            case 0:
                UsageAccessPermissionUtil usageAccessPermissionUtil = (UsageAccessPermissionUtil) target;
                Activity activity = (Activity) argument;
                // The getClass() result is discarded; the call still throws NullPointerException
                // when target is null, before any intent is built.
                usageAccessPermissionUtil.getClass();
                try {
                    // The "package:" URI asks the usage access screen to open on this app's own
                    // entry; any exception from building or starting the intent is only logged.
                    Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    startFromActivity(activity, intent);
                } catch (Exception e) {
                    UsageAccessPermissionUtil.LOG.error("Exception", e);
                }
                // The guide dialog is shown even when the settings screen failed to open, with the
                // app name filled into the "find and enable" message.
                CommonAnimGuideEnableDialogActivity.start(activity, true, activity.getString(R.string.dialog_msg_find_and_enable, activity.getString(com.bytedance.R.string.app_name)), activity.getString(com.bytedance.R.string.app_name));
                return;
            case 1:
                AppLockRepository appLockRepository = (AppLockRepository) target;
                Activity settingsActivity = (Activity) argument;
                Logger2 appLockLog = AppLockRepository.LOG;
                appLockRepository.getClass();
                AppLockRepository.openSettings(settingsActivity, 33);
                return;
            case 2:
                Activity guideActivity = (Activity) argument;
                Logger2 onePlusLog = OnePlusPermissionUtil.LOG;
                ((OnePlusPermissionUtil) target).getClass();
                // Opens the guide dialog activity from the given activity, using the logging
                // helper below.
                startFromActivity(guideActivity, new Intent(guideActivity, OnePlusAntiKilledGuideDialogActivity.class));
                return;
            case 3:
                RedirectWebViewClient redirectWebViewClient = (RedirectWebViewClient) target;
                String url = (String) argument;
                int initial = MarketUrlRedirectActivity.RedirectWebViewClient.initialValue;
                redirectWebViewClient.getClass();
                Logger2 redirectLog = MarketUrlRedirectActivity.LOG;
                // The URL is opened from the redirect client's outer activity, and that activity
                // is finished afterwards.
                MarketUrlRedirectActivity marketUrlRedirectActivity = redirectWebViewClient.outer;
                marketUrlRedirectActivity.getClass();
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // NEW_TASK lets the view intent start from a plain Context call in
                // startFromContext.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    // Only ActivityNotFoundException is caught; any other exception propagates and
                    // skips the finish() call below.
                    startFromContext(marketUrlRedirectActivity, viewIntent);
                } catch (ActivityNotFoundException e) {
                    MarketUrlRedirectActivity.LOG.error("Exception when open url", e);
                }
                // Reached both on success and when no app handles the URL, so the redirect
                // activity always closes on those paths.
                marketUrlRedirectActivity.finish();
                return;
            case 4:
                IabManager iabManager = (IabManager) target;
                IabManager.ProductQueryListener queryCallback = (IabManager.ProductQueryListener) argument;
                // Price entries returned by the query, keyed by product id; each product the
                // listener asked for is looked up here.
                HashMap productEntries = iabManager.productEntries;
                MultiProductQueryListener multiProductQueryListener = (MultiProductQueryListener) queryCallback;
                multiProductQueryListener.getClass();
                LicenseUpgradePresenter.logger.debug("=== onQueryPricesFinished ");
                LicenseUpgradePresenter.IabItemsLoadFailureCallback licenseUpgradeView = multiProductQueryListener.view;
                // A null or empty result reports a Misc failure and returns at once, so nothing is
                // posted and the refresh busy state is not cleared.
                if (productEntries == null || productEntries.isEmpty()) {
                    ((IabItemsLoadFailureCallback) licenseUpgradeView).onIabItemsLoadFailed(IabManager.FailureReason.Misc);
                    return;
                }
                ArrayList productInfoList = new ArrayList();
                // Builds one ProductInfo per requested product that has a price entry, in the
                // iteration order of productMap.
                for (Map.Entry entry : multiProductQueryListener.productMap.entrySet()) {
                    String productId = (String) entry.getKey();
                    Product product = (Product) entry.getValue();
                    ProductInfo.ProductEntry productEntry = (ProductInfo.ProductEntry) productEntries.get(productId);
                    // A product with no entry is logged, recorded as a non-fatal error and
                    // skipped, and the loop goes on with the next one.
                    if (productEntry == null) {
                        LicenseUpgradePresenter.logger.error("Get null priceInfo from iabProductId: iabProductId", null);
                        StringBuilder sb = new StringBuilder();
                        // Lists every returned id with a trailing comma, e.g. keys "a" and "b"
                        // give "a,b,", so the report shows what came back instead.
                        for (String responseKey : (Set<String>) productEntries.keySet()) {
                            sb.append(responseKey);
                            sb.append(",");
                        }
                        CrashReporter.getInstance().recordError(new IllegalStateException("Get null priceInfo from iabProductId: " + productId + ", responseId: " + sb));
                    } else {
                        ProductInfo productInfo;
                        if (product instanceof SubsProduct) {
                            productInfo = new ProductInfo(ProductInfo.ProductType.ProSubs, productId, productEntry);
                            SubsProduct subsProduct = (SubsProduct) product;
                            productInfo.currencyInfo = subsProduct.priceTier;
                            // For auto-renewing subscriptions, freeTrial is set and trialDays is
                            // taken from billingPeriod.
                            if (subsProduct.autoRenew) {
                                productInfo.freeTrial = true;
                                productInfo.trialDays = subsProduct.billingPeriod;
                            }
                        } else if (product instanceof InAppProduct) {
                            productInfo = new ProductInfo(ProductInfo.ProductType.ProInApp, productId, productEntry);
                            // In-app items are one-time purchases, so they get a FOREVER period
                            // with a count of 0.
                            productInfo.currencyInfo = new CurrencyInfo(CurrencyInfo.PeriodUnit.FOREVER, 0);
                        } else {
                            // Any other Product subtype leaves productInfo null, and that null is
                            // still added to the list below.
                            productInfo = null;
                        }
                        if (productInfo != null) {
                            double price = product.price;
                            // Prices of 0.001 or less count as unset, so 0.0 leaves ProductInfo's
                            // own price, while 2.99 replaces it.
                            if (price > 0.001d) {
                                productInfo.price = price;
                            }
                        }
                        productInfoList.add(productInfo);
                    }
                }
                IabItemsLoadFailureCallback iabItemsLoadFailureCallback = (IabItemsLoadFailureCallback) licenseUpgradeView;
                iabItemsLoadFailureCallback.getClass();
                LicenseUpgradePresenter.logger.debug("==> loadPlayIabProductSku, onQueryIabProductSkuFinished");
                LicenseUpgradePresenter licenseUpgradePresenter = iabItemsLoadFailureCallback.presenter;
                ContentView licenseView = (ContentView) licenseUpgradePresenter.view;
                // With no attached view, nothing is posted, but the busy state below is still
                // cleared when refresh is set.
                if (licenseView != null) {
                    // Hands the list and productResult to the view through TaskDispatcher id 15 on
                    // the presenter's main handler, so the view is updated on that handler's
                    // thread.
                    licenseUpgradePresenter.mainHandler.post(new TaskDispatcher(15, licenseView, productInfoList, multiProductQueryListener.productResult));
                }
                // Only refresh queries turn the presenter's busy state off; other queries return
                // without touching it.
                if (multiProductQueryListener.refresh) {
                    multiProductQueryListener.presenter.setBusy(false);
                    return;
                }
                return;
            case 5:
                IabManager.QueryInventoryCallback failureListenerHolder = (IabManager.QueryInventoryCallback) target;
                IabManager.FailureReason failureReason = (IabManager.FailureReason) argument;
                ((InventoryFailureListener) failureListenerHolder).onInventoryFailed(failureReason);
                return;
            case 6:
                CommonInitAwaitingGetHeaderBiddingToken.PmWuSOdO((CommonInitAwaitingGetHeaderBiddingToken) target, (String) argument);
                return;
            case 7:
                FilePreferences.nvJULBLc((FilePreferences) target, (Serializable) argument);
                return;
            case 8:
                InitEngineActivity initEngineActivity = (InitEngineActivity) target;
                InitEngineActivity.InitItem initItem = (InitEngineActivity.InitItem) argument;
                int initialProgress = InitEngineActivity.INITIAL_PROGRESS;
                // Marks the item as finished with the localized "done" text and stops its loading
                // indicator.
                initItem.status = initEngineActivity.getString(R.string.done);
                initItem.loading = false;
                InitEngineActivity.InitItemAdapter initItemAdapter = initEngineActivity.itemAdapter;
                // Refreshes only the last adapter row, so initItem must be the row shown last;
                // with an empty adapter the position would be -1.
                initItemAdapter.notifyItemChanged(initItemAdapter.getItemCount() - 1);
                return;
            case 9:
                // The remaining cases forward target and argument unchanged to a static method on
                // the target's class.
                VideoPlayerActivity.finishAfterAd((VideoPlayerActivity) target, (ProgressDialogFragment) argument);
                return;
            case 10:
                BidMachineAd$dxCNPHof.whhQzVhJ((BidMachineAd$dxCNPHof) target, (BMError) argument);
                return;
            case 11:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.whhQzVhJ_2.PmWuSOdO_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.whhQzVhJ_2.PmWuSOdO_2) target, (AdManagerInterstitialAd) argument);
                return;
            case 12:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.whhQzVhJ_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.whhQzVhJ_2) target, (AdValue) argument);
                return;
            case 13:
                MediaSourceList.nvJULBLc_2.McnFSPUj((MediaSourceList.nvJULBLc_2) target, (Pair) argument);
                return;
            case 14:
                AudioRendererEventListener.EventDispatcher.zBFoikda((AudioRendererEventListener.EventDispatcher) target, (String) argument);
                return;
            case 15:
                AdsMediaSource.whhQzVhJ_2.nvJULBLc((AdsMediaSource.whhQzVhJ_2) target, (AdPlaybackState) argument);
                return;
            // Catches every unlisted id, so a wrong id with non-matching objects fails here with
            // ClassCastException.
            default:
                FullScreenAd.dxCNPHof((FullScreenAd) target, (io.bidmachine.rendering.model.Error) argument);
                return;
        }
    }

    /**
     * Logs the call before the null check, so a null intent is still logged and then silently
     * ignored.
     */
    public static void startFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Same as startFromActivity but for any Context; a non-activity context needs NEW_TASK on the
     * intent, as the URL case sets.
     */
    public static void startFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
