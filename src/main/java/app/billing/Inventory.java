/*
 * Two public lists that the caller fills in; each stays null until it is assigned.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** The user's purchases as the store lists them: one-time products and subscriptions. */
public final class Inventory {
    public List<Purchase> inappPurchases;
    public List<Purchase> subsPurchases;
}
