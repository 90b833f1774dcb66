/*
 * Turns a PurchaseInfo into the four-entry map that AdjustTrackHandler.trackPurchase passes to
 * logEvent. The map has no "value" key, so the resulting Adjust event never carries revenue.
 */
package app.tracking;

import app.util.StringUtils;

import java.util.HashMap;

public final class AdjustPurchaseParams extends HashMap<String, Object> {
    public AdjustPurchaseParams(PurchaseInfo purchaseInfo) {
        put("product_id", StringUtils.orDefault(purchaseInfo.currency, "unknown"));
        put("currency", StringUtils.orDefault(purchaseInfo.productId, "USD"));
        put("iap_type", purchaseInfo.iapType);
        put("free_trial", purchaseInfo.freeTrial);
    }
}
