/*
 * Where a license came from, each with a fixed integer code from 0 to 3.
 */
package license.model;

public enum LicenseSourceType {
    NONE(0),
    THINK_STORE(1),
    PLAY_PRO_KEY(2),
    PLAY_PRO_IAB(3);

    public final int value;

    LicenseSourceType(int value) {
        this.value = value;
    }
}
