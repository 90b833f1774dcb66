/*
 * Carries the order id, product id and purchase token of one purchase. The no-argument constructor
 * leaves all three null so they can be set later.
 */
package license.model;

public final class PurchaseInfo {
    public String orderId;
    public String productId;
    public String purchaseToken;

    public PurchaseInfo(String orderId, String productId, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public PurchaseInfo() {
    }
}
