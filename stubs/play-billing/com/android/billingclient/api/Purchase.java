// Stands in for Google Play Billing (com.android.billingclient.api), which is not served.
package com.android.billingclient.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One purchase, read from the JSON the store signs: original JSON, signature and the parsed data. */
public final class Purchase {
    public final String nvJULBLc;
    public final String PmWuSOdO;
    public final JSONObject whhQzVhJ;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.nvJULBLc = originalJson;
        this.PmWuSOdO = signature;
        this.whhQzVhJ = new JSONObject(originalJson);
    }

    /** The order id. */
    public String nvJULBLc() {
        return whhQzVhJ.optString("orderId");
    }

    /** The purchase token, under either key the store uses. */
    public String PmWuSOdO() {
        return whhQzVhJ.optString("token", whhQzVhJ.optString("purchaseToken"));
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray productIds = whhQzVhJ.optJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
                skus.add(productIds.optString(i));
            }
        } else if (whhQzVhJ.has("productId")) {
            skus.add(whhQzVhJ.optString("productId"));
        }
        return skus;
    }
}
