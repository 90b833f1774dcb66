/*
 * Root of the license models: every license has a source and a status, defaulting to NONE and OK.
 * Subclasses say whether they are valid and which LicenseType they are.
 */
package license.model;

import java.util.Objects;

public abstract class LicenseBase {
    public LicenseSourceType licenseSourceType;
    public LicenseStatus licenseStatus;

    protected LicenseBase() {
        this.licenseSourceType = LicenseSourceType.NONE;
        this.licenseStatus = LicenseStatus.OK;
    }

    public abstract boolean isValid();

    public abstract LicenseType getLicenseType();

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(null != object && this.getClass() == object.getClass()) {
            LicenseBase that = (LicenseBase)object;
            return this.licenseSourceType == that.licenseSourceType && this.licenseStatus == that.licenseStatus;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.licenseSourceType, this.licenseStatus});
    }
}
