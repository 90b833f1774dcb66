/*
 * Handles a finished billing purchase by checking its signature against the configured public key
 * and then telling the listener of success or error. Each verified order is tracked at most once.
 * Tracking takes the cached product entry for the first SKU, builds a revenue estimate map and
 * sends it to Analytics and to every registered TrackHandler. The tracking time is then stored
 * under the order id in "purchase_track_history_config", which the same preference check reads
 * before tracking. When the purchase has SKUs and product entries exist, a thread is started with
 * the billing manager and purchase token.
 */
package app.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import analytics.Analytics;
import app.config.PublicKeyConfig;
import app.core.Logger2;
import app.security.SignatureVerifier;
import app.tracking.PurchaseInfo;
import app.tracking.TrackHandler;
import app.util.DeviceUtils;
import license.model.ProductInfo;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import app.util2.CollectionUtils2;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PurchaseVerifier implements Runnable {
    public final IabManager billingManager;
    public final Purchase purchase;
    public final IabManager.PurchaseListener listener;
    /**
     * Reported to the listener only when the signature check fails. A null purchase reports 6
     * instead.
     */
    public final int errorCode;

    public PurchaseVerifier(IabManager billingManager, Purchase purchase, IabManager.PurchaseListener listener, int errorCode) {
        this.billingManager = billingManager;
        this.purchase = purchase;
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        IabManager billingManager = this.billingManager;
        Logger2 logger = IabManager.logger;
        Purchase purchase = this.purchase;
        IabManager.PurchaseListener listener = this.listener;
        // A null purchase stops here before any key check, verification or tracking.
        if (purchase == null) {
            listener.onPurchaseError(6);
            return;
        }
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        PublicKeyConfig publicKeyConfig = billingManager.publicKeyConfig;
        // A null or empty key throws on the thread running this Runnable, and the listener gets no
        // callback at all.
        if (TextUtils.isEmpty((String) publicKeyConfig.value)) {
            throw new RuntimeException("Your app's public key is invalid");
        }
        boolean verified = false;
        // An IOException leaves verified false, so it ends the same way as a bad signature.
        try {
            verified = SignatureVerifier.verifyPurchase((String) publicKeyConfig.value, originalJson, signature);
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
        }
        if (!verified) {
            logger.error("Got a purchase: " + purchase + ", but signature is bad. Skipping...", null);
            listener.onPurchaseError(errorCode);
            return;
        }
        // Success is reported before the duplicate check, so a purchase that was already tracked
        // still reaches onPurchaseSuccess.
        listener.onPurchaseSuccess(purchase);
        String purchaseKey = purchase.getOrderId();
        Context context = billingManager.context;
        // With a null order id both the history read and the later write are skipped, so such a
        // purchase is tracked on every run.
        if (purchaseKey != null) {
            // Skip purchases that were already tracked
            SharedPreferences sharedPreferences = context.getSharedPreferences("purchase_track_history_config", 0);
            // Any stored positive timestamp counts as tracked, and a missing key reads as 0.
            // Returning here also skips the token thread started at the end.
            if ((sharedPreferences == null ? 0L : sharedPreferences.getLong(purchaseKey, 0L)) > 0L) {
                return;
            }
        }
        ArrayList<String> skus = purchase.getSkus();
        // Only the first SKU is used. Tracking and the token thread both need a non-empty SKU list
        // and a non-empty product map.
        if (!CollectionUtils2.isNullOrEmpty(skus)) {
            HashMap productInfoMap = billingManager.productEntries;
            if (!productInfoMap.isEmpty()) {
                String productId = skus.get(0);
                ProductInfo.ProductEntry productInfo = (ProductInfo.ProductEntry) productInfoMap.get(productId);
                // With no cached entry for the SKU, no events are sent and no history is written,
                // but the token thread below still starts.
                if (productInfo != null) {
                    ProductInfo.PriceAmount price = productInfo.price;
                    double value = price.value;
                    SkuDetails skuDetails = productInfo.skuDetails;
                    String freeTrialPeriod = skuDetails.getFreeTrialPeriod();
                    boolean isFreeTrial = !TextUtils.isEmpty(freeTrialPeriod);
                    String skuType = skuDetails.getType();
                    // The type is matched ignoring case, so "SUBS" gives "subs" and an unmatched
                    // type such as "other" gives "unknown". The map's iap_type keeps the raw
                    // string.
                    String purchaseType = "inapp".equalsIgnoreCase(skuType) ? "inapp"
                            : "subs".equalsIgnoreCase(skuType) ? "subs" : "unknown";
                    // Touches the process-wide listener only when one is set
                    if (isFreeTrial && ListenerHolder.hasListener()) {
                        ListenerHolder.listener.getClass();
                    }
                    if ("subs".equalsIgnoreCase(skuDetails.getType())) {
                        if (ListenerHolder.hasListener()) {
                            ListenerHolder.listener.getClass();
                        }
                        logger.debug("Get Subs Renew Estimate Times: 1.0");
                        // The factor is 1.0, so a subscription price of 4.99 stays 4.99 and the
                        // estimate equals the listed price.
                        value *= 1.0;
                    }
                    String iapType = skuDetails.getType();
                    // One map instance is built and sent as both the iap_purchase_estimate and
                    // th_revenue_estimate events.
                    HashMap<String, Object> map = new HashMap<>();
                    String currencyCode = price.currencyCode;
                    map.put("currency", currencyCode);
                    map.put("value", value);
                    map.put("type", "iap");
                    map.put("iap_type", iapType);
                    map.put("is_free_trial", isFreeTrial);
                    // First non-loopback IPv4 address of the device, or null
                    String ipAddress = null;
                    try {
                        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                        interfaces:
                        while (networkInterfaces.hasMoreElements()) {
                            Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                            while (inetAddresses.hasMoreElements()) {
                                InetAddress address = inetAddresses.nextElement();
                                // Loopback and non-IPv4 addresses are skipped. The labeled break
                                // leaves both loops at the first match.
                                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                    ipAddress = address.getHostAddress();
                                    break interfaces;
                                }
                            }
                        }
                    } catch (Exception e) {
                        DeviceUtils.log.error(null, e);
                    }
                    map.put("ip_address", ipAddress);
                    map.put("product_id", productId);
                    // free_trial_period is added only when SkuDetails reports a non-empty trial
                    // period.
                    if (isFreeTrial) {
                        map.put("free_trial_period", freeTrialPeriod);
                    }
                    Analytics.getInstance().sendEvent("iap_purchase_estimate", map);
                    Analytics.getInstance().sendEvent("th_revenue_estimate", map);
                    PurchaseInfo purchaseInfo = new PurchaseInfo(currencyCode, productId, purchaseType, isFreeTrial);
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so trackers added during
                    // this loop are not called this time.
                    for (TrackHandler trackHandler : (CopyOnWriteArrayList<TrackHandler>) Analytics.getInstance().trackers) {
                        trackHandler.trackPurchase(purchaseInfo);
                    }
                    if (purchaseKey != null) {
                        // Remember when this purchase was tracked
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences sharedPreferences = context.getSharedPreferences("purchase_track_history_config", 0);
                        SharedPreferences.Editor editor;
                        if (sharedPreferences == null) {
                            editor = null;
                        } else {
                            editor = sharedPreferences.edit();
                        }
                        if (editor != null) {
                            editor.putLong(purchaseKey, currentTimeMillis);
                            editor.apply();
                        }
                    }
                }
                // This runs whether or not a product entry was found for the SKU, once per
                // verified purchase that gets past the history check.
                String purchaseToken = purchase.getPurchaseToken();
                androidx.core.content.OcRIrQdF_2 callback = new androidx.core.content.OcRIrQdF_2(14);
                new Thread(new androidx.room.dxCNPHof_2(10, billingManager, purchaseToken, callback)).start();
            }
        }
    }
}
