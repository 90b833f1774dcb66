/*
 * Returns the first entry of Purchase.getSkus. The private constructor leaves the class for static
 * use only.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/** The product id a purchase is for: its first sku, or null when it lists none. */
public final class PurchaseIdExtractor {
    private PurchaseIdExtractor() {
    }

    public static String extractProductId(Purchase purchase) {
        ArrayList<String> skus = purchase.getSkus();
        return skus.isEmpty() ? null : skus.get(0);
    }
}
