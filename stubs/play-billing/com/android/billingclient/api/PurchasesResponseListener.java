// Stands in for Google Play Billing (com.android.billingclient.api), which is not served.
package com.android.billingclient.api;

import java.util.List;

/** Answers a purchases query; the app implements it under the name it calls. */
public interface PurchasesResponseListener {
    /**
     * The library names this method onQueryPurchasesResponse; here it keeps the name the app
     * calls.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
