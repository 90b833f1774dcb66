/*
 * Immutable purchase record read by the Adjust and Firebase purchase parameter maps. Nothing
 * checks for null, so productId, currency and iapType may be null.
 */
package app.tracking;

public final class PurchaseInfo {
    public final String productId;
    public final String currency;
    public final String iapType;
    public final boolean freeTrial;

    public PurchaseInfo(String productId, String currency, String iapType, boolean freeTrial) {
        this.productId = productId;
        this.currency = currency;
        this.iapType = iapType;
        this.freeTrial = freeTrial;
    }
}
