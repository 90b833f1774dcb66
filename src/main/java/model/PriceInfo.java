/*
 * Declares only the Period enum of four unit periods.
 */
package model;

/**
 * Price facts of a product offer.
 */
public final class PriceInfo {

    /**
     * The period a unit price is shown for.
     */
    public enum Period {
        DAY, WEEK, MONTH, YEAR
    }
}
