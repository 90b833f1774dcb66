/*
 * Drives the upgrade screen's purchase flow: it owns a billing client wrapper, loads product
 * prices from a JSON catalogue, refreshes the stored license from store purchases, and starts
 * subscription or one-time purchases. onCreate must run first, since it creates the IabManager,
 * the LicenseManager that wraps that same instance, and the main-thread Handler; onDestroy closes
 * the connection and marks the wrapper disposed. Each query first checks the wrapper's client
 * state: it runs at once after setup succeeded, is parked on the wrapper while setup is in
 * progress, and reports failure through a runnable posted to the wrapper's main handler after
 * setup failed or disposal. setBusy, setStatusText and showItemDetail return early when no view is
 * attached, and analytics events mark the view, the start and the success of a purchase.
 */
package com.welvelix.license.ui.presenter;

import analytics.Analytics;

import app.license.BillingSetupListener;
import app.license.CallbackRunnable;
import app.license.GaidCallback;
import app.license.DeviceIdHelper;
import app.license.IabManager;
import app.license.LicenseManager;
import app.license.LicenseManager2;
import app.license.PayInAppGaidListener;
import app.license.IabGaidListener;
import app.license.PurchaseController;
import app.license.InventoryFailureListener;

import app.registry.ComponentRegistry;
import app.core.Logger2;

import app.content.ContentView;
import app.content.ExtendedContentView;

import dispatch.TaskDispatcher;

import license.model.LicenseBase;
import license.model.LicenseType;
import license.model.CurrencyInfo;
import license.model.Product;
import license.model.ProductBundle;
import license.model.ProductInfo;

import mvp.BasePresenter2;

import app.purchase.InAppPurchaseListener;
import app.purchase.SubPurchaseListener;

import com.android.billingclient.api.BillingClient;

import app.util.DeviceUtils;

import mvp.BaseView;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ironsource.JYvrFapo_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LicenseUpgradePresenter extends BasePresenter2 implements ExtendedContentView {
    public static final Logger2 logger = new Logger2("LicenseUpgradePresenter");

    /**
     * Shared license store; hasProAccess and loadLicense on it decide whether a purchase is still
     * needed.
     */
    public LicenseManager2 licenseManager;
    /**
     * Built in onCreate around iabHelper, so the checker and the presenter see one billing client
     * state.
     */
    public LicenseManager licenseChecker;
    public Handler mainHandler;
    public PurchaseController productParser;
    /**
     * Created per presenter in onCreate and read by every query and purchase path, so those paths
     * need onCreate to have run.
     */
    public IabManager iabHelper;
    /**
     * Sent as purchase_scene with each analytics event; attachView replaces it with the view's
     * source.
     */
    public String purchaseScene = "default";
    /**
     * Last catalogue JSON passed to setStatusText, stored even when pro access skips parsing.
     */
    public String pendingProductJson;

    @Override
    public final void onCreate() {
        licenseManager = LicenseManager2.getInstance(ComponentRegistry.appContext);
        productParser = PurchaseController.getInstance(ComponentRegistry.appContext);
        IabManager iabManager = new IabManager(ComponentRegistry.appContext);
        iabHelper = iabManager;
        // Setup only starts when the wrapper has a billing client; otherwise the client state is
        // left untouched here.
        if (iabManager.billingClient != null) {
            IabManager.logger.debug("start IabHelper");
            // Marked SettingUp before connecting so queries made meanwhile are parked on the
            // wrapper instead of being run.
            iabManager.iabClientState = IabManager.IabClientState.SettingUp;
            // Fetch the advertising id in the background while the billing client connects
            DeviceIdHelper gaidHelper = DeviceIdHelper.getInstance();
            Context context = iabManager.context;
            IabGaidListener gaidCallback = new IabGaidListener(iabManager);
            // The id lookup runs on a new thread and reports to IabGaidListener, so the connection
            // does not wait for it.
            new Thread(new TaskDispatcher(11, gaidHelper, context, gaidCallback)).start();
            try {
                // startConnection returns before setup finishes and BillingSetupListener gets the
                // result; if it throws, the state becomes SetupFailed so later queries report
                // failure instead of waiting.
                iabManager.billingClient.startConnection(new BillingSetupListener(iabManager));
            } catch (Exception e) {
                IabManager.logger.error("IabHelper setup :", e);
                iabManager.iabClientState = IabManager.IabClientState.SetupFailed;
            }
        }
        // Built after the wrapper so the checker holds this same IabManager; setBusy reads it back
        // as checker.callback.
        licenseChecker = new LicenseManager(ComponentRegistry.appContext, iabHelper);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDestroy() {
        try {
            IabManager iabManager = iabHelper;
            BillingClient billingClient = iabManager.billingClient;
            // endConnection is called only on a ready client; after it the wrapper is marked
            // Disposed and any parked inventory callback is dropped, so later queries take the
            // failure path.
            if (billingClient != null && billingClient.isReady()) {
                iabManager.billingClient.endConnection();
                // Nulling the client makes a second onDestroy skip endConnection.
                iabManager.billingClient = null;
            }
            iabManager.iabClientState = IabManager.IabClientState.Disposed;
            iabManager.pendingInventoryCallback = null;
        } catch (Exception e) {
            // Exceptions are only logged, for example a NullPointerException when iabHelper was
            // never created.
            logger.error(null, e);
        }
    }

    /**
     * Refreshes the license from the store's purchases.
     */
    @Override
    public final void setBusy(boolean showUi) {
        final ContentView ui = (ContentView) view;
        if (ui == null) {
            return;
        }
        // Without a network the dialog is dismissed and neither the timestamp write nor the
        // purchase check happens.
        if (!DeviceUtils.isNetworkAvailable(ui.getContext())) {
            ui.dismissDialog();
            return;
        }
        // showUi marks a user-started restore: only then are the click event logged and the retry
        // UI shown.
        if (showUi) {
            Analytics.getInstance().logEvent("click_restore_pro_button", null);
            ui.showRetry();
        }
        LicenseManager checker = licenseChecker;
        final boolean refresh = showUi;
        // Replaces any earlier listener on the checker and carries the showUi flag on to the
        // result.
        checker.listener = new BillingSetupCallback(this, refresh);
        Logger2 checkerLogger = LicenseManager.LOGGER;
        checkerLogger.debug("==> refreshLicense");
        long currentTimeMillis = System.currentTimeMillis();
        LicenseManager2 licenseController = checker.cache;
        Context context = licenseController.context;
        // The refresh time is written before the purchase check, so it is stored even when that
        // check then fails.
        licenseController.licenseStore.putLong(context, "RefreshLicenseTimestamp", currentTimeMillis);
        checkerLogger.debug("==> checkProInAppAndSubsPurchase");
        // Network is checked again, this time with the checker's own context; the failure is
        // reported through notifyStatus and no query is made.
        if (!DeviceUtils.isNetworkAvailable(checker.context)) {
            checkerLogger.debug("No network");
            checker.notifyStatus(3);
        } else {
            IabManager checkerIab = checker.callback;
            InventoryFailureListener queryListener = new InventoryFailureListener(checker, refresh);
            // Query now when set up, queue while setting up, otherwise report the failure
            if (checkerIab.iabClientState != IabManager.IabClientState.SetupFailed
                    && checkerIab.iabClientState != IabManager.IabClientState.Disposed) {
                if (checkerIab.iabClientState != IabManager.IabClientState.Inited
                        && checkerIab.iabClientState != IabManager.IabClientState.SettingUp) {
                    // A client state other than the five tested here leaves the listener uncalled.
                    if (checkerIab.iabClientState == IabManager.IabClientState.SetupSucceeded) {
                        checkerIab.queryInventory(queryListener);
                    }
                } else {
                    IabManager.logger.debug("IabHelper is not setup, do query after setup complete");
                    // Only one pending inventory listener is kept, so a second call during setup
                    // replaces the first.
                    checkerIab.pendingInventoryCallback = queryListener;
                }
            } else {
                IabManager.logger.error("queryPrice failed, mIabClientState: " + checkerIab.iabClientState,
                        null);
                // The failure is posted to the wrapper's main handler, so the listener is called
                // later rather than inside this method.
                checkerIab.mainHandler.post(new CallbackRunnable(queryListener, 0));
            }
        }
    }

    @Override
    public final void setStatusText(@NonNull String productJson, boolean postTimeoutLoading) {
        ContentView ui = (ContentView) view;
        if (ui == null) {
            return;
        }
        this.pendingProductJson = productJson;
        // With pro access the catalogue is not parsed: the license is reloaded, the view
        // refreshed, and postTimeoutLoading adds a silent refresh via setBusy(false), with no
        // click event or retry UI.
        if (licenseManager.hasProAccess()) {
            licenseManager.loadLicense();
            ui.refresh();
            if (postTimeoutLoading) {
                setBusy(false);
            }
        } else {
            ui.showLoading();
            String json = pendingProductJson;
            ArrayList<Product> parsedProducts = new ArrayList<>();
            ProductBundle productResult;
            try {
                // A missing iab_product_items array or recommended_iab_item_id throws
                // JSONException, which leaves productResult null and ends in InvalidParameter.
                JSONObject object = new JSONObject(json);
                JSONArray items = object.getJSONArray("iab_product_items");
                String recommendedId = object.getString("recommended_iab_item_id");
                // show_unit_price defaults to false, and then the period stays WEEK whatever
                // unit_price_period holds.
                boolean showUnitPrice = object.optBoolean("show_unit_price", false);
                CurrencyInfo.PeriodUnit unitPricePeriod = CurrencyInfo.PeriodUnit.WEEK;
                if (showUnitPrice) {
                    // "w" and unknown values keep the weekly period
                    switch (object.optString("unit_price_period")) {
                        case "d":
                            unitPricePeriod = CurrencyInfo.PeriodUnit.DAY;
                            break;
                        case "m":
                            unitPricePeriod = CurrencyInfo.PeriodUnit.MONTH;
                            break;
                        case "y":
                            unitPricePeriod = CurrencyInfo.PeriodUnit.YEAR;
                            break;
                        default:
                            break;
                    }
                }
                int length = items.length();
                // Stays 0 when no sku matches; matching ignores case, and with several matches the
                // last one wins.
                int recommendedIndex = 0;
                for (int i = 0; i < length; i++) {
                    // Items for which parseIabItem returns null are left out of the list.
                    Product product = PurchaseController.parseIabItem(items.getJSONObject(i));
                    if (product != null) {
                        parsedProducts.add(product);
                        if (!TextUtils.isEmpty(recommendedId) && product.sku.equalsIgnoreCase(recommendedId)) {
                            recommendedIndex = i;
                        }
                    }
                }
                productResult = new ProductBundle(parsedProducts, recommendedIndex, showUnitPrice, unitPricePeriod);
            } catch (JSONException e) {
                PurchaseController.logger.error(null, e);
                productResult = null;
            }
            // A new callback is built on each call and shared by both InvalidParameter paths and
            // the price query listener.
            com.welvelix.license.ui.presenter.IabItemsLoadFailureCallback callback =
                    new com.welvelix.license.ui.presenter.IabItemsLoadFailureCallback(this);
            IabManager.FailureReason invalidParameter = IabManager.FailureReason.InvalidParameter;
            if (productResult == null) {
                callback.onIabItemsLoadFailed(invalidParameter);
            } else {
                List<Product> products = productResult.products;
                // A null or empty product list is handled like bad JSON and reports
                // InvalidParameter.
                if (products != null && !products.isEmpty()) {
                    // Keyed by sku in catalogue order; a repeated sku keeps its first position but
                    // maps to the later product.
                    LinkedHashMap<String, Product> productMap = new LinkedHashMap<>();
                    for (Product product : products) {
                        productMap.put(product.sku, product);
                    }
                    IabManager iabHelper = this.iabHelper;
                    MultiProductQueryListener multiSkuQueryListener = new MultiProductQueryListener(this,
                            callback, productMap, productResult, postTimeoutLoading);
                    // Query now when set up, queue while setting up, otherwise report the failure
                    if (iabHelper.iabClientState != IabManager.IabClientState.SetupFailed
                            && iabHelper.iabClientState != IabManager.IabClientState.Disposed) {
                        if (iabHelper.iabClientState != IabManager.IabClientState.Inited
                                && iabHelper.iabClientState != IabManager.IabClientState.SettingUp) {
                            if (iabHelper.iabClientState == IabManager.IabClientState.SetupSucceeded) {
                                // The query receives the product list; the sku map and bundle
                                // travel in the listener for the result.
                                iabHelper.queryPrices(products, multiSkuQueryListener);
                            }
                        } else {
                            IabManager.logger.debug("IabHelper is not setup, do query Multiple Iab Products after setup complete");
                            // Items and listener are parked on the wrapper for the query after
                            // setup; a later call during setup overwrites both.
                            iabHelper.priceQueryItems = products;
                            iabHelper.priceQueryCallback = multiSkuQueryListener;
                        }
                    } else {
                        IabManager.logger.error("queryPrice failed, mIabClientState: "
                                + iabHelper.iabClientState, null);
                        // Failure is posted to the wrapper's main handler, as in setBusy, so the
                        // listener is not called inside this method.
                        iabHelper.mainHandler.post(new JYvrFapo_2(multiSkuQueryListener, 9));
                    }
                } else {
                    callback.onIabItemsLoadFailed(invalidParameter);
                }
            }
        }
    }

    /**
     * Starts the purchase of a subscription or an in-app product.
     */
    @Override
    public final void showItemDetail(@NonNull final ProductInfo productInfo) {
        final ContentView ui = (ContentView) view;
        if (ui == null) {
            return;
        }

        final String itemId = productInfo.sku;
        // ProSubs products take the subscription flow; every other type is bought as a one-time
        // in-app product.
        if (productInfo.type == ProductInfo.ProductType.ProSubs) {
            // Do subscription pay

            if (!DeviceUtils.isNetworkAvailable(ui.getContext())) {
                ui.dismissDialog();
                return;
            }

            Analytics.getInstance().logEvent("click_upgrade_button", Analytics.EventParams.withValue("start_purchase_iab_pro"));
            LicenseBase license = licenseManager.loadLicense();
            // A stored ProLifetime or ProSubs license ends the flow with ui.reset(), so no
            // purchase is started.
            if (license != null) {
                final LicenseType licType = license.getLicenseType();
                if (licType == LicenseType.ProLifetime || licType == LicenseType.ProSubs) {
                    logger.debug("License has already been Pro, skip the purchase action and refresh ui");
                    license.getLicenseType();
                    ui.reset();
                    return;
                }
            }
            logger.debug("Play pay for the iabSubProduct: " + itemId);
            // Logs IAP_Begin with purchase_type subs before the store flow starts.
            reportPurchaseBegin(LicenseType.ProSubs);

            Analytics payStartAnalytics = Analytics.getInstance();
            HashMap<String, String> payStartParams = new HashMap<>();
            payStartParams.put("where", "from_upgrade_sub");
            payStartAnalytics.logEvent("iab_sub_pay_start", payStartParams);
            Analytics checkoutAnalytics = Analytics.getInstance();
            HashMap<String, String> checkoutParams = new HashMap<>();
            checkoutParams.put("where", "from_upgrade_sub");
            checkoutAnalytics.logEvent("begin_checkout", checkoutParams);

            IabManager iabManager = iabHelper;
            // The attached view must be an Activity; any other ContentView throws
            // ClassCastException here.
            Activity activity = (Activity) ui;
            ProductInfo.ProductEntry entry = productInfo.entry;
            String scene = this.purchaseScene;
            SubPurchaseListener purchaseListener = new SubPurchaseListener(this);
            String advertisingId = iabManager.gaid;
            // A direct start needs both a non-empty cached advertising id and account info on the
            // wrapper; missing either hands the purchase arguments to GaidCallback on a new
            // thread.
            if (advertisingId != null && !advertisingId.isEmpty() && iabManager.accountInfo != null) {
                iabManager.startPurchase(activity, entry, scene, purchaseListener);
            } else {
                // Fetch the advertising id first, then purchase
                DeviceIdHelper gaidHelper = DeviceIdHelper.getInstance();
                GaidCallback gaidListener = new GaidCallback(iabManager, activity, entry, scene,
                        purchaseListener);
                new Thread(new TaskDispatcher(11, gaidHelper, iabManager.context, gaidListener)).start();
            }
        } else {
            // Same ownership check as the subscription flow, but without a network check first.
            LicenseBase license = licenseManager.loadLicense();
            if (license != null) {
                final LicenseType licType = license.getLicenseType();
                if (licType == LicenseType.ProLifetime || licType == LicenseType.ProSubs) {
                    logger.debug("License has already been Pro, skip the purchase action and refresh ui");
                    license.getLicenseType();
                    ui.reset();
                    return;
                }
            }
            logger.debug("Play pay for the iabProduct: " + itemId);
            // Logs IAP_Begin with purchase_type inapp.
            reportPurchaseBegin(LicenseType.ProLifetime);

            Analytics payStartAnalytics = Analytics.getInstance();
            HashMap<String, String> payStartParams = new HashMap<>();
            payStartParams.put("where", "from_upgrade_pro");
            payStartAnalytics.logEvent("iab_inapp_pay_start", payStartParams);

            IabManager iabManager = iabHelper;
            Activity activity = (Activity) ui;
            ProductInfo.ProductEntry entry = productInfo.entry;
            String scene = this.purchaseScene;
            InAppPurchaseListener purchaseListener = new InAppPurchaseListener(this);
            String advertisingId = iabManager.gaid;
            // Same condition as the subscription flow; missing either value hands the arguments to
            // PayInAppGaidListener on a new thread.
            if (advertisingId != null && !advertisingId.isEmpty() && iabManager.accountInfo != null) {
                iabManager.payInAppProduct(activity, entry, scene, purchaseListener);
            } else {
                // Fetch the advertising id first, then purchase
                DeviceIdHelper gaidHelper = DeviceIdHelper.getInstance();
                PayInAppGaidListener gaidListener = new PayInAppGaidListener(iabManager, activity, entry, scene,
                        purchaseListener);
                new Thread(new TaskDispatcher(11, gaidHelper, iabManager.context, gaidListener)).start();
            }
        }
    }

    @Override
    public final void attachView(BaseView baseView) {
        // The scene is read from the new view first; IAP_View is logged only when the presenter's
        // view field is already non-null at this point.
        purchaseScene = ((ContentView) baseView).getSource();
        if (view != null) {
            Analytics analytics = Analytics.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("purchase_scene", purchaseScene);
            analytics.logEvent("IAP_View", params);
        }
    }

    /**
     * Logs IAP_Begin with the current scene, mapping ProLifetime to inapp, ProSubs to subs and any
     * other type to UNKNOWN; does nothing with no view attached.
     */
    public final void reportPurchaseBegin(LicenseType type) {
        if (view == null) {
            return;
        }
        Analytics analytics = Analytics.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("purchase_scene", purchaseScene);
        String purchaseType;
        if (type == LicenseType.ProLifetime) {
            purchaseType = "inapp";
        } else if (type == LicenseType.ProSubs) {
            purchaseType = "subs";
        } else {
            purchaseType = "UNKNOWN";
        }
        params.put("purchase_type", purchaseType);
        analytics.logEvent("IAP_Begin", params);
    }

    /** Hears the licence refresh; the result reaches the view only when updateView is set. */
    public static final class BillingSetupCallback implements LicenseManager.LicenseListener {
        public final LicenseUpgradePresenter presenter;
        public final boolean updateView;

        public BillingSetupCallback(LicenseUpgradePresenter presenter, boolean updateView) {
            this.presenter = presenter;
            this.updateView = updateView;
        }
    }

    /**
     * Called with the reason a product list could not be loaded.
     */
    public interface IabItemsLoadFailureCallback {
        void onIabItemsLoadFailed(IabManager.FailureReason error);
    }

    /**
     * Logs IAP_Success with the presenter's scene and the same type mapping as
     * reportPurchaseBegin; skipped when no view is attached.
     */
    public static void reportPurchaseSuccess(LicenseUpgradePresenter licenseUpgradePresenter, LicenseType type) {
        if (licenseUpgradePresenter.view != null) {
            Analytics analytics = Analytics.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("purchase_scene", licenseUpgradePresenter.purchaseScene);
            String purchaseType;
            if (type == LicenseType.ProLifetime) {
                purchaseType = "inapp";
            } else if (type == LicenseType.ProSubs) {
                purchaseType = "subs";
            } else {
                purchaseType = "UNKNOWN";
            }
            params.put("purchase_type", purchaseType);
            analytics.logEvent("IAP_Success", params);
        }
    }

    /**
     * Resets the view, reloads the license, then refreshes the view, in that order; does nothing
     * without a view.
     */
    public static void finishPurchaseUi(LicenseUpgradePresenter licenseUpgradePresenter, LicenseType type) {
        ContentView ui = (ContentView) licenseUpgradePresenter.view;
        if (ui != null) {
            ui.reset();
            licenseUpgradePresenter.licenseManager.loadLicense();
            ui.refresh();
        }
    }
}
