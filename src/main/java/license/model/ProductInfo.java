/*
 * Holds one purchasable product. Its type, sku and store entry are fixed at construction. Price,
 * period, trial and discount are public mutable fields that callers set. The nested PriceAmount
 * and ProductEntry carry the store's price and the SkuDetails for the sku.
 */
package license.model;

import com.android.billingclient.api.SkuDetails;

import java.util.Currency;

/**
 * A catalog product joined with the store's answer for it: its type, sku, the store entry with
 * the price, and the billing period and free trial the catalog gives.
 */
public final class ProductInfo {
    /**
     * This nested enum is separate from the top-level license.model.ProductType (SUBS, INAPP);
     * inside this class the name means the nested one.
     */
    public enum ProductType {
        ProSubs, ProInApp
    }

    /** A price as the store gives it: currency code, amount and the formatted text. */
    public static final class PriceAmount {
        public final String currencyCode;
        public final double value;
        public final String priceText;

        public PriceAmount(String currencyCode, double value, String priceText) {
            this.currencyCode = currencyCode;
            this.value = value;
            this.priceText = priceText;
        }

        /** The currency's symbol in the default locale, e.g. "$" for USD. */
        public String getCurrencySymbol() {
            try {
                // Currency.getInstance throws IllegalArgumentException for an unknown code and
                // NullPointerException for null; the raw code, or an empty string, is shown
                // instead.
                return Currency.getInstance(currencyCode).getSymbol();
            } catch (IllegalArgumentException | NullPointerException e) {
                return currencyCode == null ? "" : currencyCode;
            }
        }
    }

    /** The store's answer for one sku: its details and price. */
    public static final class ProductEntry {
        public final SkuDetails skuDetails;
        public final PriceAmount price;

        public ProductEntry(SkuDetails skuDetails, PriceAmount price) {
            this.skuDetails = skuDetails;
            this.price = price;
        }
    }

    public final ProductType type;
    public final String sku;
    public final ProductEntry entry;
    /** True once the store has answered with details to buy it by. */
    public final boolean available;
    /**
     * Starts as the entry's price value, or 0 when there is no entry or no price, and callers may
     * overwrite it.
     */
    public double price;
    public CurrencyInfo currencyInfo;
    public boolean freeTrial;
    public int trialDays;
    public double discountRate;

    public ProductInfo(ProductType type, String sku, ProductEntry entry) {
        this.type = type;
        this.sku = sku;
        this.entry = entry;
        this.available = entry != null && entry.skuDetails != null;
        if (entry != null && entry.price != null) {
            this.price = entry.price.value;
        }
    }

    public PriceAmount getPriceAmount() {
        // Null when there is no store entry or the entry has no price.
        return entry == null ? null : entry.price;
    }

    public boolean hasDiscountPercent() {
        // Only a rate strictly between 0.001 and 1 counts: 0.3 does, while 0 and anything from 1
        // up do not.
        return discountRate > 0.001d && discountRate < 1d;
    }
}
