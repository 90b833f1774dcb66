/*
 * A subscription product whose type is always SUBS. Auto-renew, billing period and price tier are
 * public fields that the constructor does not set.
 */
package license.model;

public final class SubsProduct extends Product {
    public boolean autoRenew;
    public int billingPeriod;
    public CurrencyInfo priceTier;

    public SubsProduct(String sku, double price) {
        super(sku, price);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.SUBS;
    }
}
