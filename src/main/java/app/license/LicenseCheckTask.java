/*
 * Reconciles the cached license with the user's billing inventory and reports the outcome through
 * the owning LicenseManager. A missing inventory or purchase list ends the check with status 2.
 * When the cached license is not pro, the task can only upgrade, through checkUpgradeLicense.
 * Otherwise it asks the server about the cached lifetime or subscription purchase. If that shows
 * the entitlement is lost, it searches once more for any active purchase before saving a
 * FreeLicenseInfo and dispatching Downgrade. Every path past the null checks ends in exactly one
 * dispatchResult call.
 */
package app.license;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.BillingException;
import app.billing.Inventory;
import license.model.BaseLicenseInfo;
import license.model.LicenseBase;
import license.model.FreeLicenseInfo;
import license.model.LicenseChange;
import license.model.ProLifetimeLicenseInfo;
import license.model.ProSubsLicenseInfo;
import license.model.PurchaseInfo;

/**
 * All four inputs are fixed at construction, so running the same instance again repeats the same
 * check against the same inventory snapshot.
 */
public final class LicenseCheckTask implements Runnable {

    /**
     * Supplies, through its callback field, the LicenseManager that receives every status and
     * result of this check.
     */
    public final InventoryFailureListener manager;
    /**
     * Passed as checkPro to checkUpgradeLicense on the upgrade path, so the server-side license
     * query also runs when no store purchase is active.
     */
    public final boolean forceCheck;
    public final Inventory inventory;
    /**
     * When false, a non-pro cached license is reported as NoChange without looking at any
     * purchase.
     */
    public final boolean checkUpgrade;

    public LicenseCheckTask(final InventoryFailureListener manager, final Inventory inventory, final boolean checkUpgrade, final boolean forceCheck) {
        this.manager = manager;
        this.inventory = inventory;
        this.checkUpgrade = checkUpgrade;
        this.forceCheck = forceCheck;
    }

    @Override
    public final void run() {
        final LicenseManager callback = manager.callback;
        final Inventory inventory = this.inventory;
        // A null inventory, or a null purchase list below, ends the check with status 2 before the
        // cache is read, so no license is saved or dispatched.
        if (inventory == null) {
            LicenseManager.LOGGER.debug("failed to get user inventory");
            callback.notifyStatus(2);
            return;
        }
        final List<Purchase> purchaseInappList = inventory.inappPurchases;
        if (purchaseInappList == null) {
            LicenseManager.LOGGER.error("purchaseInappList should not be null", null);
            callback.notifyStatus(2);
            return;
        }
        final List<Purchase> purchaseSubsList = inventory.subsPurchases;
        if (purchaseSubsList == null) {
            LicenseManager.LOGGER.error("purchaseSubsList should not be null", null);
            callback.notifyStatus(2);
            return;
        }

        final LicenseManager2 storeHost = callback.cache;
        // This snapshot is read before any network call, and every later decision compares against
        // it rather than against a license saved during the run.
        final LicenseBase cachedLicense = storeHost.loadLicense();

        LicenseManager.LOGGER.debug("CachedLicenseInfo: " + cachedLicense);

        boolean isProOrg = false;
        //current version is free, we try to restore subs or lifetime
        if (cachedLicense != null && !(cachedLicense instanceof FreeLicenseInfo) && !(cachedLicense instanceof ProSubsLicenseInfo && !((ProSubsLicenseInfo) cachedLicense).paymentStateValid)) {
            isProOrg = true;
        }

        if (!isProOrg) {
            String pausedProductId = null;
            if (checkUpgrade) {
                final LicenseManager.LicenseCheckResult result = callback.checkUpgradeLicense(purchaseInappList, purchaseSubsList, forceCheck);
                // The paused id is kept even when the upgrade fails, so the NoChange dispatch can
                // still name a paused subscription.
                pausedProductId = result.pausedProductId;
                if (result.success) {
                    storeHost.saveLicense(result.license, pausedProductId);
                    final PurchaseInfo orderInfo = result.orderInfo;
                    // orderInfo is null when the license came from the server-side query in
                    // checkUpgradeLicense, so no order preferences are written in that case.
                    if (orderInfo != null) {
                        callback.saveOrderInfo(orderInfo);
                    }
                    callback.dispatchResult(LicenseChange.Upgrade, null, false);
                    return;
                }
            }
            callback.dispatchResult(LicenseChange.NoChange, pausedProductId, false);
            return;
        }
        // State for the pro path. hasDowngrade selects the restore-or-downgrade branch,
        // updateLocal records whether a refreshed subscription was saved, and pausedProductId
        // carries a paused subscription into the final dispatch.
        String pausedProductId = null;
        boolean hasDowngrade = false;
        boolean updateLocal = false;
        String productId = null;
        String entitlementId = null;
        LicenseBase update = null;
        if (cachedLicense instanceof ProLifetimeLicenseInfo) {
            final ProLifetimeLicenseInfo licenseBase = (ProLifetimeLicenseInfo) cachedLicense;
            entitlementId = licenseBase.productId;
            String purchaseToken = licenseBase.purchaseToken;
            // With either field missing, the lifetime license cannot be checked directly, so the
            // ids are taken from the JSON that saveOrderInfo writes under pro_inapp_order_info.
            if (TextUtils.isEmpty(entitlementId) || TextUtils.isEmpty(purchaseToken)) {
                // fall back to the order info saved with the last purchase
                String orderJson = callback.billing.profile.getString(callback.billing.context, "pro_inapp_order_info", null);
                PurchaseInfo uoo = null;
                if (orderJson != null) {
                    // Malformed JSON, or a missing key (getString throws), is logged and leaves
                    // uoo null, so the cached ids stay as they were.
                    try {
                        JSONObject object = new JSONObject(orderJson);
                        String orderId = object.getString("order_id");
                        String itemId = object.getString("iab_product_item_id");
                        String paymentId = object.getString("payment_id");
                        uoo = new PurchaseInfo();
                        uoo.productId = itemId;
                        uoo.orderId = orderId;
                        uoo.purchaseToken = paymentId;
                    } catch (final JSONException e) {
                        PurchaseController.logger.error(null, e);
                    }
                }
                if (uoo != null) {
                    entitlementId = uoo.productId;
                    purchaseToken = uoo.purchaseToken;
                }
            }
            // If neither source yields both ids, the lifetime license is left alone and
            // hasDowngrade stays false.
            if (!TextUtils.isEmpty(entitlementId) && !TextUtils.isEmpty(purchaseToken)) {
                LicenseApiClient.LifetimeResult result;
                try {
                    result = callback.billing.iabHelper.queryLifetime(callback.context.getPackageName(), entitlementId, purchaseToken);
                } catch (final BillingException e) {
                    PurchaseController.logger.error("Failed to queryPlayIabSubProductAsync with error ", e);
                    result = null;
                }
                // Only an explicit inactive answer causes a downgrade; a BillingException or a
                // null result keeps the lifetime license.
                if (result != null && !result.active) {
                    hasDowngrade = true;
                }
            }
        } else if (cachedLicense instanceof ProSubsLicenseInfo) {
            final ProSubsLicenseInfo licenseInfo = (ProSubsLicenseInfo) cachedLicense;
            if (licenseInfo.paymentStateValid) {
                LicenseManager.LOGGER.debug("local subs expired");
                entitlementId = licenseInfo.productId;
                String purchaseToken = licenseInfo.purchaseToken;
                // Re-queries the current state of this subscription; the result selects one of
                // three outcomes below.
                final ProSubsLicenseInfo latestLicense = callback.billing.queryUserPurchase(callback.context.getPackageName(), entitlementId, purchaseToken);
                final LicenseManager.LicenseUpdate update1;
                // Invalid payment state marks the license for downgrade and keeps the product id
                // if the subscription is paused. Valid state keeps pro but stores the fresh copy,
                // for example with a changed end date. A null result changes nothing.
                if (latestLicense != null) {
                    if (!latestLicense.paymentStateValid) {
                        String pausedId = latestLicense.paused ? latestLicense.productId : null;
                        update1 = new LicenseManager.LicenseUpdate(true, pausedId, null);
                    } else {
                        LicenseManager.LOGGER.debug("update local sub license because expire data may be changed.");
                        update1 = new LicenseManager.LicenseUpdate(false, null, latestLicense);
                    }
                } else {
                    update1 = new LicenseManager.LicenseUpdate(false, null, null);
                }
                productId = update1.productId;
                if (productId != null) {
                    pausedProductId = productId;
                }
                hasDowngrade = update1.restored;
                update = update1.backupLicense;
                // updateLocal takes saveLicense's return value, which later picks ProDataChange
                // over NoChange.
                if (!hasDowngrade && update != null) {
                    updateLocal = storeHost.saveLicense(update, productId);
                }
            }
        }
        LicenseManager.LOGGER.debug("handleProToFree, hasDowngrade:" + hasDowngrade);
        if (hasDowngrade) {
            // Forced with checkPro true, so the server-side license query runs even with no active
            // store purchase. This lets another purchase keep pro before the user is downgraded.
            LicenseManager.LicenseCheckResult result = callback.checkUpgradeLicense(purchaseInappList, purchaseSubsList, true);
            if (result.success && result.license != null) {
                final LicenseBase license = result.license;
                PurchaseInfo orderInfo = null;
                // Order info is rebuilt from whichever license type came back, so the saved order
                // preferences point at the purchase that now grants pro; any other license type
                // saves none.
                if (license instanceof ProLifetimeLicenseInfo) {
                    final ProLifetimeLicenseInfo lifetimeLicenseInfo = (ProLifetimeLicenseInfo) license;
                    String orderId = lifetimeLicenseInfo.orderId;
                    productId = lifetimeLicenseInfo.productId;
                    String purchaseToken = lifetimeLicenseInfo.purchaseToken;
                    orderInfo = new PurchaseInfo(productId, purchaseToken, orderId);
                } else if (license instanceof ProSubsLicenseInfo) {
                    final ProSubsLicenseInfo subsLicenseInfo = (ProSubsLicenseInfo) license;
                    String subsProductId = subsLicenseInfo.productId;
                    String purchaseToken = subsLicenseInfo.purchaseToken;
                    String orderId = subsLicenseInfo.orderId;
                    orderInfo = new PurchaseInfo(subsProductId, purchaseToken, orderId);
                }
                if (orderInfo != null) {
                    callback.saveOrderInfo(orderInfo);
                }

                boolean status = storeHost.saveLicense(license, null);
                if (status) {
                    callback.dispatchResult(LicenseChange.ProDataChange, null, false);
                } else {
                    callback.dispatchResult(LicenseChange.NoChange, null, false);
                }
                LicenseManager.LOGGER.debug("checkUpgradeLicense result:" + result.success + ", latestLicense:" + license);
                return;
            }
            // isExpired is computed only for a cached subscription, so a lifetime downgrade always
            // reports false.
            boolean isExpired = false;
            if (cachedLicense instanceof ProSubsLicenseInfo) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd hh:mm:ss", Locale.getDefault());
                LicenseManager.LOGGER.debug("endData:" + format.format(new Date(((ProSubsLicenseInfo) cachedLicense).endDate)));
                // Example: an endDate 1,000 ms before now gives a positive difference, so
                // isExpired is true; an end date still in the future leaves it false.
                isExpired = System.currentTimeMillis() - ((ProSubsLicenseInfo) cachedLicense).endDate > 0;
            }
            // The cache is overwritten with a FreeLicenseInfo before dispatching, so the next run
            // takes the upgrade-only path.
            storeHost.saveLicense(new FreeLicenseInfo(), pausedProductId);
            callback.dispatchResult(LicenseChange.Downgrade, pausedProductId, isExpired);
            LicenseManager.LOGGER.debug("Downgraded, pausedProductId:" + pausedProductId + ", isExpired:" + isExpired);
            return;
        }
        // Reached when no downgrade was found: ProDataChange only if the refreshed subscription
        // was saved, otherwise NoChange.
        if (updateLocal) {
            callback.dispatchResult(LicenseChange.ProDataChange, pausedProductId, false);
        } else {
            callback.dispatchResult(LicenseChange.NoChange, pausedProductId, false);
        }
    }

}
