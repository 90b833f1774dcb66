/*
 * Base for purchasable items, with a fixed SKU and price; subclasses supply the ProductType.
 */
package license.model;

public abstract class Product {
    public final double price;
    public final String sku;

    public Product(String sku, double price) {
        this.sku = sku;
        this.price = price;
    }

    public abstract ProductType getProductType();
}
