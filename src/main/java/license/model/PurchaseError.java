/*
 * Only the names are defined; the enum carries no data.
 */
package license.model;

/** Why a purchase did not complete, as the purchase screens show it. */
public enum PurchaseError {
    AlreadyPurchased, PaymentCancelled, PlayIabError, ConfirmError, Other
}
