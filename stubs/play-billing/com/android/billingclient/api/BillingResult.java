// Stands in for Google Play Billing (com.android.billingclient.api), which is not served.
package com.android.billingclient.api;

/** A response code with its debug message; the app reads both fields directly. */
public final class BillingResult {
    public final int nvJULBLc;
    public final String PmWuSOdO;

    public BillingResult(int responseCode, String debugMessage) {
        this.nvJULBLc = responseCode;
        this.PmWuSOdO = debugMessage;
    }

    public int getResponseCode() {
        return nvJULBLc;
    }
}
