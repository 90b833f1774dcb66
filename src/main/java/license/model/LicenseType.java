/*
 * License kinds with integer codes from -1 to 2; fromValue maps a code back to its constant.
 */
package license.model;

import app.clean.ui.StringFormatter;

public enum LicenseType {
    Unknown(-1),
    Free(0),
    ProLifetime(1),
    ProSubs(2);

    public final int value;

    LicenseType(int v) {
        this.value = v;
    }

    public static LicenseType fromValue(int value) {
        switch (value) {
            case -1:
                return Unknown;
            case 0:
                return Free;
            case 1:
                return ProLifetime;
            case 2:
                return ProSubs;
            // Any code outside -1 to 2 throws IllegalArgumentException with the code in the
            // message. For example, 3 fails rather than giving Unknown, which is returned only for
            // -1.
            default:
                throw new IllegalArgumentException(StringFormatter.concat("Unexpected LicenseType value, value: ",
                        value));
        }
    }
}
