/*
 * Only the names are defined; the enum carries no data.
 */
package license.model;

/** How a licence check changed the stored licence. */
public enum LicenseChange {
    NoChange, Upgrade, Downgrade, ProDataChange
}
