// Stands in for Google Play Billing (com.android.billingclient.api), which is not served.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product's store details, read from the JSON the store sends. */
public final class SkuDetails {
    private final String originalJson;
    private final JSONObject parsedJson;

    public SkuDetails(String json) throws JSONException {
        this.originalJson = json;
        // JSON without productId or type is accepted here; the library's constructor throws
        // IllegalArgumentException when either is empty.
        this.parsedJson = new JSONObject(json);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }

    public String getPrice() {
        return parsedJson.optString("price");
    }

    public long getPriceAmountMicros() {
        return parsedJson.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return parsedJson.optString("price_currency_code");
    }

    public String getFreeTrialPeriod() {
        return parsedJson.optString("freeTrialPeriod");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
