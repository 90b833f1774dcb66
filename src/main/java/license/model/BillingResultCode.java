/*
 * Two values: the billing service was available, or any other result.
 */
package license.model;

/** The outcome of a licence restore that the purchase screens report. */
public enum BillingResultCode {
    BillingServiceAvailable, Other
}
