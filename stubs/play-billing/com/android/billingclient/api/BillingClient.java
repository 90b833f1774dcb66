// Stands in for Google Play Billing (com.android.billingclient.api), which is not served.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * There is no Play Store on this host: the connection is made, no purchase exists, a product has
 * details only when a test has given them with {@link #addSkuDetails}, and every purchase flow ends
 * unpaid with BILLING_UNAVAILABLE. Answers come on the main thread after the call returns, as the
 * library's do.
 */
public final class BillingClient {
    /**
     * Only five codes here, with the library's values; the library also defines others, such as
     * DEVELOPER_ERROR, ITEM_ALREADY_OWNED and SERVICE_DISCONNECTED.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ERROR = 6;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    /** Product details a test has given; no other details exist. */
    static final List<SkuDetails> knownSkuDetails = Collections.synchronizedList(new ArrayList<>());

    public static void addSkuDetails(SkuDetails skuDetails) {
        knownSkuDetails.add(skuDetails);
    }

    public static void clearSkuDetails() {
        knownSkuDetails.clear();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context goes unused here; the library's client keeps it to bind to the Play Store
        // service.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing here, and build() works without it; the library's build() throws
            // IllegalArgumentException unless pending purchases were enabled.
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (knownSkuDetails) {
            for (SkuDetails details : knownSkuDetails) {
                if (params.skus.contains(details.getSku()) && params.type.equals(details.getType())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        mainHandler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                new ArrayList<>()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Play Store is not available");
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Fails every call with ERROR here; the library answers OK when it acknowledges a
        // purchase's token.
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                new BillingResult(BillingResponseCode.ERROR, "Unknown purchase token")));
    }
}
