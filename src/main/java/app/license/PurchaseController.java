/*
 * Wraps LicenseApiClient for purchase checks: a lazily created singleton holds the application
 * context, a PrefsStore named PurchaseProfile and the client, and offers a blocking subscription
 * query. Two BaseAsyncTask classes run subscription and lifetime queries in the background and, in
 * onPostRun, save the license on the presenter's LicenseManager, update its view, and send
 * IAP_Failed analytics on failure. parseIabItem builds subscription or one-time Product objects
 * from JSON item definitions.
 */
package app.license;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.io.IOException;
import java.util.HashMap;

import app.core.BaseAsyncTask;
import app.billing.BillingException;
import app.content.ContentView;
import app.core.Logger2;
import app.core.PrefsStore;
import app.purchase.InAppVerifyCallback;
import app.purchase.SubVerifyCallback;
import analytics.Analytics;
import license.model.CurrencyInfo;
import license.model.InAppProduct;
import license.model.LicenseSourceType;
import license.model.LicenseStatus;
import license.model.LicenseType;
import license.model.ProLifetimeLicenseInfo;
import license.model.Product;
import license.model.ProSubsLicenseInfo;
import license.model.PurchaseError;
import license.model.SubsProduct;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseController {

    public static final Logger2 logger = new Logger2("ThinkPurchaseController");

    /**
     * Lazily set by getInstance and shared by all callers.
     */
    public static PurchaseController instance;
    public final Context context;

    public final LicenseApiClient iabHelper;

    public final PrefsStore profile;

    public PurchaseController(Context context) {
        // The application context is kept so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        profile = new PrefsStore("PurchaseProfile");
        iabHelper = LicenseApiClient.getInstance(this.context);
    }

    /**
     * Double-checked locking; only the first caller's context is used, and later calls return the
     * existing instance whatever context they pass.
     */
    public static PurchaseController getInstance(Context context) {
        if (instance == null) {
            synchronized (PurchaseController.class) {
                if (instance == null) {
                    instance = new PurchaseController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Queries a subscription off the main thread. onPostRun casts the listener to SubVerifyCallback,
     * so only that type may be assigned; a null listener drops the result.
     */
    public static final class QueryUserPurchaseTask extends BaseAsyncTask<Void, Void, ProSubsLicenseInfo> {
        public PurchaseQueryListener listener;
        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public final String accountId;
        public final String productId;
        public final String packageName;

        /**
         * Keeps the application context so the task can outlive the calling screen without holding
         * it.
         */
        public QueryUserPurchaseTask(Context context, String productId, String packageName, String accountId) {
            this.context = context.getApplicationContext();
            this.productId = productId;
            this.packageName = packageName;
            this.accountId = accountId;
        }

        @Override
        public final ProSubsLicenseInfo runInBackground(Void... voids) {
            ProSubsLicenseInfo subsLicenseInfo = null;
            try {
                // Fetched on each run through the static getInstance rather than through a
                // controller.
                LicenseApiClient iabHelper = LicenseApiClient.getInstance(context);
                // Billing and IO errors are only logged; the null result is then reported as a
                // failed purchase in onPostRun.
                subsLicenseInfo = iabHelper.querySubscription(productId, packageName, accountId);
            } catch (BillingException | IOException ex) {
                logger.error(null, ex);
            }
            return subsLicenseInfo;
        }

        @Override
        public final void onPreRun() {
        }

        @Override
        public final void onPostRun(ProSubsLicenseInfo userSubsPurchase) {
            PurchaseQueryListener listener = this.listener;
            if (listener == null) {
                return;
            }
            if (userSubsPurchase == null) {
                SubVerifyCallback callback = (SubVerifyCallback) listener;
                LicenseUpgradePresenter.logger.error("==> Query user purchase failed", null);
                callback.view.showEmpty();
                Analytics tracker = Analytics.getInstance();
                HashMap params = new HashMap<>();
                params.put("purchase_scene", callback.presenter.purchaseScene);
                params.put("purchase_type", "subs");
                params.put("purchase_failed_reason", "ConfirmFailed");
                tracker.sendEvent("IAP_Failed", params);
            } else {
                SubVerifyCallback callback = (SubVerifyCallback) listener;
                Logger2 presenterLogger = LicenseUpgradePresenter.logger;
                presenterLogger.debug("==> Query user purchase Success");
                LicenseUpgradePresenter presenter = callback.presenter;
                ContentView view = (ContentView) presenter.view;
                if (view != null) {
                    // Only a valid payment state saves the license and reports success with
                    // LicenseType.ProSubs; an invalid one shows ConfirmError and saves nothing.
                    if (userSubsPurchase.paymentStateValid) {
                        presenter.licenseManager.saveLicense(userSubsPurchase, null);
                        view.showEmpty();
                        LicenseType licenseType = LicenseType.ProSubs;
                        LicenseUpgradePresenter.reportPurchaseSuccess(presenter, licenseType);
                        LicenseUpgradePresenter.finishPurchaseUi(presenter, licenseType);
                    } else {
                        presenterLogger.error("Pro subs is invalid now", null);
                        view.showEmpty();
                        view.showItem(PurchaseError.ConfirmError);
                    }
                }
            }
        }
    }

    /**
     * Blocking variant using the controller's own client; IO and billing errors are logged and
     * both give null, so a null return does not say which failure happened.
     */
    @WorkerThread
    public final ProSubsLicenseInfo queryUserPurchase(final String productId,
                                                      final String packageName, final String accountId) {
        ProSubsLicenseInfo userSubsPurchase;
        try {
            userSubsPurchase = iabHelper.querySubscription(productId, packageName, accountId);
        } catch (IOException e) {
            logger.error("Failed to queryPlayIabSubProducttrack purchase for network io error ", e);
            return null;
        } catch (BillingException e) {
            logger.error("Failed to queryPlayIabSubProductAsync with error ", e);
            return null;
        }
        return userSubsPurchase;
    }

    /**
     * Confirms a lifetime purchase off the main thread; onPostRun casts the listener to
     * InAppVerifyCallback.
     */
    public static final class InAppPurchaseInfoTask extends BaseAsyncTask<Void, Void, LicenseApiClient.LifetimeResult> {

        @NonNull
        public final InAppInfoListener listener;

        @SuppressLint("StaticFieldLeak")
        @NonNull
        public final Context context;

        @NonNull
        public final String productId;
        @NonNull
        public final String packageName;
        @NonNull
        public final String accountId;

        /**
         * The three strings are stored in order as productId, packageName and accountId and passed
         * in that order to queryLifetime; the context is kept as given, not converted to the
         * application context.
         */
        public InAppPurchaseInfoTask(@NonNull Context context, @NonNull String iabItemId,
                                     @NonNull String skuId, @NonNull String purchaseToken,
                                     @NonNull InAppVerifyCallback listener) {
            this.context = context;
            this.productId = iabItemId;
            this.packageName = skuId;
            this.accountId = purchaseToken;
            this.listener = listener;
        }

        @Override
        public final LicenseApiClient.LifetimeResult runInBackground(Void... voids) {
            LicenseApiClient.LifetimeResult result = null;
            try {
                result = LicenseApiClient.getInstance(context)
                        .queryLifetime(productId, packageName, accountId);
            } catch (BillingException e) {
                // Only BillingException is caught; its null result is reported as a failure in
                // onPostRun.
                logger.error("runInBackground " + e.getMessage(), null);
            }
            return result;
        }

        @Override
        public final void onPostRun(LicenseApiClient.LifetimeResult result) {
            if (result == null || !result.active) {
                InAppVerifyCallback callback = (InAppVerifyCallback) listener;
                LicenseUpgradePresenter.logger.error("handleIabProInAppPurchaseInfo: error", null);
                LicenseUpgradePresenter presenter = callback.presenter;
                ContentView view = (ContentView) presenter.view;
                // Failure is shown and tracked only while the presenter's view exists and has a
                // context; otherwise nothing is shown and no event is sent.
                if (view != null && view.getContext() != null) {
                    view.showEmpty();
                    view.showItem(PurchaseError.ConfirmError);
                    Analytics tracker = Analytics.getInstance();
                    HashMap params = new HashMap<>();
                    params.put("purchase_scene", presenter.purchaseScene);
                    params.put("purchase_type", "inapp");
                    params.put("purchase_failed_reason", "ConfirmFailed");
                    tracker.sendEvent("IAP_Failed", params);
                }
            } else {
                // Unlike the failure branch, this one does not check presenter.view; it saves the
                // license, reports ProLifetime success, clears callback.view and finishes the
                // purchase UI in that order.
                InAppVerifyCallback callback = (InAppVerifyCallback) listener;
                LicenseUpgradePresenter.logger.error("handleIabProInAppPurchaseInfo isActive: " + result.active,
                        null);
                // The license is built from the callback's product id, order id and token; the
                // query result supplies only active.
                ProLifetimeLicenseInfo licenseInfo = new ProLifetimeLicenseInfo(LicenseSourceType.PLAY_PRO_IAB,
                        LicenseStatus.OK, callback.productId, callback.orderId, callback.purchaseToken);
                LicenseUpgradePresenter presenter = callback.presenter;
                presenter.licenseManager.saveLicense(licenseInfo, null);
                LicenseType licenseType = LicenseType.ProLifetime;
                LicenseUpgradePresenter.reportPurchaseSuccess(presenter, licenseType);
                callback.view.showEmpty();
                LicenseUpgradePresenter.finishPurchaseUi(presenter, licenseType);
            }
        }
    }

    /**
     * Marker interfaces with no methods; the tasks cast their listeners to concrete callback
     * classes to reach fields such as presenter and view.
     */
    public interface PurchaseQueryListener {
    }

    public interface InAppInfoListener {
    }

    public interface PurchaseResultListener {
    }

    /**
     * Returns null for an unknown type, an unparsable subscription period or any missing required
     * key, which raises JSONException. iab_item_type and product_item_id are always required,
     * discount_percent defaults to 0, and type matching ignores case, so SUBS and Subs both work.
     */
    public static Product parseIabItem(JSONObject jsonObject) {
        try {
            String iabItemType = jsonObject.getString("iab_item_type");
            String productId = jsonObject.getString("product_item_id");
            double discountPercentage = jsonObject.optDouble("discount_percent", 0d);

            if ("subs".equalsIgnoreCase(iabItemType)) {
                // Surrounding spaces are trimmed before parsing; CurrencyInfo.parse returning null
                // rejects the whole item.
                String billingPeriodString = jsonObject.getString("subscription_period").trim();
                CurrencyInfo billingPeriod = CurrencyInfo.parse(billingPeriodString);
                if (billingPeriod == null) {
                    return null;
                }

                SubsProduct subsProduct = new SubsProduct(productId, discountPercentage);
                // autoRenew starts false and becomes true only when a free trial is supported.
                subsProduct.autoRenew = false;
                subsProduct.priceTier = billingPeriod;

                if (jsonObject.optBoolean("support_free_trial")) {
                    subsProduct.autoRenew = true;
                    // free_trial_days is required only when support_free_trial is true; e.g. true
                    // with 7 gives autoRenew true and billingPeriod 7, while a missing flag leaves
                    // billingPeriod as the constructor set it.
                    int freeTrialDays = jsonObject.getInt("free_trial_days");
                    subsProduct.billingPeriod = freeTrialDays;
                }
                return subsProduct;
            } else if ("iap".equalsIgnoreCase(iabItemType)) {
                // 一次性产品
                return new InAppProduct(productId, discountPercentage);
            } else {
                logger.error("Unknown iabItemType: " + iabItemType, null);
            }
        } catch (JSONException e) {
            logger.error(null, e);
        }
        return null;
    }
}
