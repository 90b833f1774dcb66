// Stands in for Google Play Billing (com.android.billingclient.api), which is not served.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
