/*
 * Plain holder; both lists stay null until someone assigns them.
 */
package billing;

import java.util.List;

/** The store's answer to a purchases query: the current purchases and the purchase history. */
public final class PurchasesResult {
    public List purchases;
    public List history;
}
