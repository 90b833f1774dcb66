// Stands in for Google Play Billing (com.android.billingclient.api), which is not served.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's store details, kept as the JSON the store sends. */
public final class SkuDetails {
    public final String nvJULBLc;
    public final JSONObject PmWuSOdO;

    public SkuDetails(String json) throws JSONException {
        this.nvJULBLc = json;
        this.PmWuSOdO = new JSONObject(json);
    }

    public String getSku() {
        return PmWuSOdO.optString("productId");
    }

    public String getType() {
        return PmWuSOdO.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + nvJULBLc;
    }
}
