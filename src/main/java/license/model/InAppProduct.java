/*
 * A one-time purchase product with an SKU and price, whose type is always INAPP.
 */
package license.model;

public final class InAppProduct extends Product {
    public InAppProduct(String sku, double price) {
        super(sku, price);
    }

    @Override
    public ProductType getProductType() {
        return ProductType.INAPP;
    }
}
