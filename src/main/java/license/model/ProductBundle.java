/*
 * Groups products with a count, an enabled flag and a period-unit tier, all set once in the
 * constructor.
 */
package license.model;

import java.util.ArrayList;
import java.util.List;

public final class ProductBundle {
    public final List<Product> products;
    public final int count;
    public final boolean enabled;
    public final CurrencyInfo.PeriodUnit tier;

    public ProductBundle(ArrayList<Product> products, int count, boolean enabled, CurrencyInfo.PeriodUnit tier) {
        // The caller's list is stored without copying, so later changes the caller makes to it
        // show through products.
        this.products = products;
        this.count = count;
        this.enabled = enabled;
        this.tier = tier;
    }
}
