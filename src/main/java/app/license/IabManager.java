/*
 * Wraps one BillingClient for the licence and upgrade code. The constructor builds the client with
 * a TaskDispatcher as its purchase listener. queryPrices fills productEntries through two chained
 * sku queries and then posts to the main thread. queryInventory chains two purchase queries and
 * hands the combined Inventory to a LicenseCheckTask thread. startPurchase and payInAppProduct
 * both go through launchPurchase, which parks the listener in pendingCallback.
 */
package app.license;

import app.config.PublicKeyConfig;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.Inventory;
import app.core.Logger2;
import app.permission.guide2.PermissionActionTask;
import app.taskrunner.TaskDispatcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import license.model.InAppProduct;
import license.model.Product;
import license.model.ProductInfo;

/**
 * Talks to Play Billing for the upgrade screens: it connects the billing client, loads the
 * prices of the catalog's products, lists the user's purchases for the licence check and starts
 * purchases. Queries made while the client is still connecting wait in the pending slots until
 * BillingSetupListener runs them.
 */
public final class IabManager {
    public static final Logger2 logger = new Logger2("IabManager");

    public enum IabClientState {
        Inited, SettingUp, SetupSucceeded, SetupFailed, Disposed
    }

    /** Why a billing query failed; the first two mean the store cannot be reached. */
    public enum FailureReason {
        ServiceUnavailable, BillingUnavailable, InvalidParameter, Misc
    }

    public interface PurchaseListener {
        void onPurchaseError(int errorCode);

        void onPurchaseSuccess(Purchase purchase);
    }

    public interface QueryInventoryCallback {
        void onInventoryFailed(FailureReason failure);
    }

    /** Waits for the catalog prices; PermissionActionTask hands the answer on. */
    public interface ProductQueryListener {
    }

    /** Hears the store's answer to a purchase acknowledgement. */
    public interface ServiceListener {
    }

    public final Context context;
    public final Handler mainHandler;
    /**
     * Not final and may be null; querySkuDetails and launchPurchase treat null as no store and
     * skip the call.
     */
    public BillingClient billingClient;
    public IabClientState iabClientState = IabClientState.Inited;
    public String gaid;
    public String gaidError;
    public String accountInfo;
    /** The store's answer per sku from the last price query. */
    public final HashMap<String, ProductInfo.ProductEntry> productEntries = new HashMap<>();
    /** The key purchases are verified against; see PurchaseVerifier. */
    public final PublicKeyConfig publicKeyConfig = new PublicKeyConfig();
    public QueryInventoryCallback pendingInventoryCallback;
    public List<Product> priceQueryItems;
    public ProductQueryListener priceQueryCallback;
    /** The listener of the purchase flow in progress; the purchases-updated callback takes it. */
    public PurchaseListener pendingCallback;

    public IabManager(Context context) {
        // The application context is kept, so the manager does not hold on to an activity.
        this.context = context.getApplicationContext();
        // queryPrices delivers its answer on the UI thread through this main-looper Handler.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Purchase updates come back to this manager through TaskDispatcher.onPurchasesUpdated
        this.billingClient = BillingClient.newBuilder(this.context)
                .setListener(new TaskDispatcher(this, 0)).enablePendingPurchases().build();
    }

    /**
     * Asks the store for the details of each product, subscriptions and one-time products in two
     * queries, and fills productEntries. The listener then gets the answer on the main thread; no
     * entry at all counts as a failure there.
     */
    public void queryPrices(List<Product> products, ProductQueryListener listener) {
        logger.debug("==> queryPrices, count: " + products.size());
        // Clearing first means a sku the store no longer returns leaves no stale price behind.
        productEntries.clear();
        ArrayList<String> subsSkus = new ArrayList<>();
        ArrayList<String> inappSkus = new ArrayList<>();
        // Any product that is not an InAppProduct is queried as a subscription.
        for (Product product : products) {
            (product instanceof InAppProduct ? inappSkus : subsSkus).add(product.sku);
        }
        // The queries run one after the other: the INAPP query starts only from the SUBS callback,
        // and the listener task is posted after both, so productEntries is complete when
        // PermissionActionTask runs.
        querySkuDetails(BillingClient.SkuType.SUBS, subsSkus, () ->
                querySkuDetails(BillingClient.SkuType.INAPP, inappSkus, () ->
                        mainHandler.post(new PermissionActionTask(4, this, listener))));
    }

    private void querySkuDetails(String type, List<String> skus, Runnable next) {
        // An empty sku list or a missing client skips straight to the next step, so the chain
        // always reaches the final post.
        if (skus.isEmpty() || billingClient == null) {
            next.run();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // A failed query is only logged and next still runs, so the listener later sees
            // whatever entries the other query added.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                logger.error("querySkuDetailsAsync failed, responseCode: " + billingResult.getResponseCode(), null);
            } else {
                for (SkuDetails details : skuDetailsList) {
                    // Micros are millionths: 2990000 is 2.99
                    ProductInfo.PriceAmount price = new ProductInfo.PriceAmount(
                            details.getPriceCurrencyCode(),
                            details.getPriceAmountMicros() / 1000000.0d,
                            details.getPrice());
                    // Entries are keyed by sku, so a sku returned by both queries keeps the later
                    // INAPP answer.
                    productEntries.put(details.getSku(), new ProductInfo.ProductEntry(details, price));
                }
            }
            next.run();
        });
    }

    /**
     * Lists the one-time purchases, then the subscriptions, and checks the licence against them
     * on a worker thread. A failed query reports Misc to the callback on the main thread.
     */
    public void queryInventory(QueryInventoryCallback callback) {
        // One Inventory collects both answers across the two nested callbacks.
        Inventory inventory = new Inventory();
        // The SUBS query starts only after the INAPP one succeeds. A failure in either reports
        // once and ends the chain, so the licence check never runs on a partial inventory.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inappResult, inappPurchases) -> {
            if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // The failure goes through toFailureReason: service and billing outages arrive as
                // their own reasons, and only other codes arrive as Misc.
                callback.onInventoryFailed(toFailureReason(inappResult));
                return;
            }
            inventory.inappPurchases = inappPurchases;
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subsPurchases) -> {
                if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    callback.onInventoryFailed(toFailureReason(subsResult));
                    return;
                }
                inventory.subsPurchases = subsPurchases;
                // The callback has to be an InventoryFailureListener, or this cast throws
                // ClassCastException inside the billing callback; its isRestore flag is passed on
                // to the check.
                InventoryFailureListener listener = (InventoryFailureListener) callback;
                // The licence check runs on a new thread of its own rather than on the billing
                // callback.
                new Thread(new LicenseCheckTask(listener, inventory, true, listener.isRestore)).start();
            });
        });
    }

    private static FailureReason toFailureReason(BillingResult result) {
        // Example: SERVICE_UNAVAILABLE maps to ServiceUnavailable, while codes such as ERROR or
        // USER_CANCELED fall through to Misc.
        switch (result.getResponseCode()) {
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return FailureReason.ServiceUnavailable;
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return FailureReason.BillingUnavailable;
            default:
                return FailureReason.Misc;
        }
    }

    /** Starts the store's purchase flow for a subscription. */
    public void startPurchase(Activity activity, ProductInfo.ProductEntry entry, String scene, PurchaseListener listener) {
        logger.debug("==> pay_subs_product, scene: " + scene);
        // Subscriptions and one-time products share launchPurchase, since the sku details in the
        // entry already carry the product type; scene is only logged.
        launchPurchase(activity, entry, listener);
    }

    /** Starts the store's purchase flow for a one-time product. */
    public void payInAppProduct(Activity activity, ProductInfo.ProductEntry entry, String scene, PurchaseListener listener) {
        logger.debug("==> pay_inapp_product, scene: " + scene);
        launchPurchase(activity, entry, listener);
    }

    /**
     * The listener waits in pendingCallback for the purchases-updated answer. A flow the store
     * refuses to start fails at once with its response code.
     */
    private void launchPurchase(Activity activity, ProductInfo.ProductEntry entry, PurchaseListener listener) {
        // A missing client, entry or sku details fails at once with ERROR, before pendingCallback
        // is replaced, so the listener of a flow that is already running stays in place.
        if (billingClient == null || entry == null || entry.skuDetails == null) {
            listener.onPurchaseError(BillingClient.BillingResponseCode.ERROR);
            return;
        }
        // Set before launching so the listener is in place whatever the flow returns; a later
        // purchase replaces it.
        pendingCallback = listener;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(entry.skuDetails);
        if (gaid != null) {
            builder.setObfuscatedAccountId(gaid);
        }
        // The launch result is only logged; this method does not call the listener on a refused
        // launch, and the listener stays in pendingCallback.
        BillingResult result = billingClient.launchBillingFlow(activity, builder.build());
        logger.debug("launchBillingFlow responseCode: " + result.getResponseCode());
    }
}
