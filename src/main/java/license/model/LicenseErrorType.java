/*
 * Two values: the billing service was unavailable, or any other failure.
 */
package license.model;

/** Why the store's products could not be loaded. */
public enum LicenseErrorType {
    BillingServiceUnavailable, Other
}
