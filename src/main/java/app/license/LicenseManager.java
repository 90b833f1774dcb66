/*
 * Coordinates license checks. It holds the application context, the license cache
 * (LicenseManager2) and the billing controller (PurchaseController), and LicenseCheckTask drives
 * it. checkUpgradeLicense looks for an active entitlement in one-time purchases, then
 * subscriptions, then optionally a server-side license query, and returns the first one found.
 * saveOrderInfo stores the winning purchase in preferences and starts a tracking thread.
 * notifyStatus and dispatchResult post results to the main thread only when a listener is set.
 */
package app.license;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.applovin.impl.XVcLvYUx_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.BillingException;
import app.billing.PurchaseIdExtractor;
import app.core.Logger2;
import app.core.MainThread2;
import app.core.PrefsStore;
import license.model.BaseLicenseInfo;
import license.model.LicenseBase;
import license.model.FreeLicenseInfo;
import license.model.LicenseChange;
import license.model.ProLifetimeLicenseInfo;
import license.model.ProSubsLicenseInfo;
import license.model.PurchaseInfo;

/**
 * This class manages the status of a premium license. It handles the following task
 * 1. Local cache of license
 * 2. Network communication to check license
 */
public final class LicenseManager {

    public static final Logger2 LOGGER = new Logger2("LicenseManager");

    /**
     * Stores the application context, so holding it here does not keep an activity alive.
     */
    public final Context context;
    public final LicenseManager2 cache;
    public final PurchaseController billing;
    public final IabManager callback;
    /**
     * Set from outside; while it is null, notifyStatus and dispatchResult drop their results.
     */
    public LicenseListener listener;

    public LicenseManager(final Context app, final IabManager callback) {
        this.context = app.getApplicationContext();
        this.cache = LicenseManager2.getInstance(context);
        this.billing = PurchaseController.getInstance(context);
        this.callback = callback;
    }

    public final void notifyStatus(final int status) {
        if (listener != null) {
            MainThread2.runOnMainThread(new LicenseResultDispatcher(this, status));
        }
    }

    /**
     * Returns success with the first active entitlement, checked in a fixed order: one-time
     * purchases, subscriptions, then the server query (only when checkPro). On failure it returns
     * success false, a FreeLicenseInfo and the last paused subscription id seen, or null. Both
     * lists must be non-null because size() is called on them at once.
     */
    public final LicenseCheckResult checkUpgradeLicense(final List<Purchase> purchaseInappList, final List<Purchase> purchaseSubsList, final boolean checkPro) {
        LOGGER.debug("checkUpgradeLicense, purchaseInappList size:" + purchaseInappList.size() + ", purchaseSubsList size:" + purchaseSubsList.size());
        String pausedProductId = null;
        if (!purchaseInappList.isEmpty()) {
            for (final Purchase purchase : purchaseInappList) {
                String productId = PurchaseIdExtractor.extractProductId(purchase);
                String purchaseToken = purchase.getPurchaseToken();
                LicenseApiClient.LifetimeResult result;
                try {
                    // A BillingException counts as "not active", and the loop moves on to the next
                    // purchase.
                    result = billing.iabHelper.queryLifetime(context.getPackageName(), productId, purchaseToken);
                } catch (final BillingException e) {
                    PurchaseController.logger.error("Failed to queryPlayIabSubProductAsync with error ", e);
                    result = null;
                }
                // The first active one-time purchase wins, and its order info is returned so the
                // caller can save it.
                if (result != null && result.active) {
                    String orderId = purchase.getOrderId();
                    ProLifetimeLicenseInfo licenseBase = new ProLifetimeLicenseInfo(purchaseToken, productId, orderId);
                    return new LicenseCheckResult(true, licenseBase, null, new PurchaseInfo(productId, purchaseToken, orderId));
                }
            }
        }

        if (!purchaseSubsList.isEmpty()) {
            for (final Purchase purchase : purchaseSubsList) {
                String productId = PurchaseIdExtractor.extractProductId(purchase);
                String purchaseToken = purchase.getPurchaseToken();
                // A null result for this subscription moves on to the next purchase.
                ProSubsLicenseInfo licenseInfo = billing.queryUserPurchase(context.getPackageName(), productId, purchaseToken);
                if (licenseInfo != null) {
                    if (licenseInfo.paymentStateValid) {
                        LOGGER.debug("update local sub license");
                        String orderId = purchase.getOrderId();
                        return new LicenseCheckResult(true, licenseInfo, null, new PurchaseInfo(productId, purchaseToken, orderId));
                    }
                    else {
                        // A later paused subscription overwrites an earlier one, so with two
                        // paused subscriptions the last in list order is reported.
                        if (licenseInfo.paused) {
                            pausedProductId = licenseInfo.productId;
                        }
                    }
                }
            }
        }
        // Server-side fallback: LicenseCheckTask passes forceCheck on a normal upgrade check and
        // true when confirming a downgrade.
        if (checkPro) {
            LicenseBase license;
            try {
                license = billing.iabHelper.queryLicense(billing.context.getPackageName());
            } catch (final BillingException e) {
                PurchaseController.logger.error("Failed to queryPlayIabSubProductAsync with error ", e);
                license = null;
            }
            if (license != null) {
                // A free license, or a subscription with invalid payment, counts as no
                // entitlement, though a paused subscription still replaces any paused id from the
                // loops above.
                if (license instanceof FreeLicenseInfo
                    || (license instanceof ProSubsLicenseInfo && !((ProSubsLicenseInfo) license).paymentStateValid)) {
                    if (license instanceof ProSubsLicenseInfo) {
                        ProSubsLicenseInfo subsLicenseBase = (ProSubsLicenseInfo) license;
                        if (subsLicenseBase.paused) {
                            pausedProductId = subsLicenseBase.productId;
                        }
                    }
                } else {
                    // No order info comes back here, so the caller saves none for a license
                    // granted by the server query.
                    return new LicenseCheckResult(true, license, null, null);
                }
            }
        }
        // Example: one expired subscription, one paused subscription and no server license give
        // success false with the paused product id.
        return new LicenseCheckResult(false, new FreeLicenseInfo(), pausedProductId, null);
    }

    /**
     * Writes the purchase twice: as productId|purchaseToken under the backup key, and as JSON
     * under pro_inapp_order_info, which LicenseCheckTask reads when a cached lifetime license
     * lacks its ids. For example, product p and token t give the backup string p|t.
     */
    public final void saveOrderInfo(final PurchaseInfo purchaseInfo) {
        String info = purchaseInfo.productId + "|" + purchaseInfo.purchaseToken;
        PrefsStore preferences = billing.profile;
        preferences.putString(billing.context, "backup_pro_inapp_iab_order_info", info);

        String orderId = purchaseInfo.orderId;
        String itemId = purchaseInfo.productId;
        String paymentId = purchaseInfo.purchaseToken;
        JSONObject jsonObject = new JSONObject();
        // If building the JSON fails, the JSON copy is skipped, but the backup string and the
        // tracked flag are still written.
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("iab_product_item_id", itemId);
            jsonObject.put("payment_id", paymentId);
            preferences.putString(billing.context, "pro_inapp_order_info", jsonObject.toString());
        } catch (final JSONException e) {
            PurchaseController.logger.error(null, e);
        }
        // Cleared before the tracking thread starts.
        preferences.putBoolean(billing.context, "is_user_purchase_tracked", false);

        if (ListenerHolder.hasListener()) {
            ListenerHolder.listener.getClass();
        }

        // Tracking runs on a new plain thread, so this method returns without waiting for it.
        new Thread(new TrackPurchaseTask(billing, 3, orderId, paymentId, null)).start();
    }

    /**
     * maybeExpired is passed on unchanged; LicenseCheckTask sets it true only on a Downgrade of a
     * subscription whose end date has passed.
     */
    public final void dispatchResult(@NonNull final LicenseChange status, @Nullable final String pausedProductId, final boolean maybeExpired) {
        if (listener != null) {
            MainThread2.runOnMainThread(new XVcLvYUx_2(this, status, pausedProductId, maybeExpired));
        }
    }

    /**
     * From checkUpgradeLicense, success false always comes with a FreeLicenseInfo, and orderInfo
     * is null for licenses from the server query.
     */
    public static final class LicenseCheckResult {

        public final boolean success;
        public final String pausedProductId;
        public final LicenseBase license;
        public final PurchaseInfo orderInfo;

        public LicenseCheckResult(final boolean success, final LicenseBase license, final String pausedProductId, final PurchaseInfo orderInfo) {
            this.success = success;
            this.pausedProductId = pausedProductId;
            this.license = license;
            this.orderInfo = orderInfo;
        }

    }

    public interface LicenseListener {
    }

    /**
     * Holds one subscription re-check: restored drives LicenseCheckTask's downgrade flag,
     * productId names a paused product, and backupLicense is a refreshed license to save.
     */
    public static final class LicenseUpdate {

        public final boolean restored;
        public final String productId;
        public final BaseLicenseInfo backupLicense;

        public LicenseUpdate(final boolean restored, final String productId, final ProSubsLicenseInfo backupLicense) {
            this.restored = restored;
            this.productId = productId;
            this.backupLicense = backupLicense;
        }

    }
}
