/*
 * Only the names are defined; the nested ProductInfo.ProductType (ProSubs, ProInApp) is a
 * different type.
 */
package license.model;

/** Whether a catalog product is a subscription or a one-time purchase. */
public enum ProductType {
    SUBS, INAPP
}
