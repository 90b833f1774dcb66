// Stands in for Google Play Billing (com.android.billingclient.api), which is not served.
package com.android.billingclient.api;

/** The token of the purchase to acknowledge. */
public final class AcknowledgePurchaseParams {
    /**
     * A public field with no builder here; the library sets the token through
     * AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build().
     */
    public String purchaseToken;
}
