/*
 * License states, each with an integer code: OK is 1 and PENDING is 2.
 */
package license.model;

public enum LicenseStatus {
    OK(1),
    PENDING(2);

    public final int value;

    LicenseStatus(int v) {
        this.value = v;
    }
}
