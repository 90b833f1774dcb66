/*
 * Builds the four-entry map that FirebaseTrackHandler.trackPurchase logs, with
 * StringUtils.orDefault supplying fallbacks for two string fields. A null iap_type is later
 * dropped by logEvent because null matches no type branch there.
 */
package app.tracking;

import app.util.StringUtils;

import java.util.HashMap;

public final class FirebasePurchaseParams extends HashMap<String, Object> {
    public FirebasePurchaseParams(PurchaseInfo purchaseInfo) {
        put("product_id", StringUtils.orDefault(purchaseInfo.currency, "unknown"));
        put("currency", StringUtils.orDefault(purchaseInfo.productId, "USD"));
        put("iap_type", purchaseInfo.iapType);
        put("free_trial", purchaseInfo.freeTrial);
    }
}
