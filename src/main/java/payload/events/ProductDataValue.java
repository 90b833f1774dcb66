/*
 * Implements ProductData as a holder of a nullable product id, with value equality and hashing.
 */
package payload.events;

import androidx.annotation.Nullable;

public final class ProductDataValue extends ProductData {
    @Nullable
    public final Integer productId;

    public ProductDataValue(@Nullable Integer productId) {
        this.productId = productId;
    }

    @Override
    @Nullable
    public Integer getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "ProductData{"
                + "productId=" + productId
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any ProductData by its id; a null id equals only another null id.
        if (o instanceof ProductData) {
            ProductData that = (ProductData) o;
            return (this.productId == null ? that.getProductId() == null : this.productId.equals(that.getProductId()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 1000003; otherwise the id's hash is XORed in, so id 0 also gives
        // 1000003, since Integer 0 hashes to 0.
        int h = 1000003;
        h ^= (productId == null) ? 0 : productId.hashCode();
        return h;
    }

}
