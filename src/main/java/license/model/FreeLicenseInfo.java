/*
 * Describes the free tier: source NONE, status OK and flag false. Equality adds the flag to the
 * base comparison, and the type is always Free.
 */
package license.model;

import java.util.Objects;

public final class FreeLicenseInfo extends LicenseBase {
    public boolean flag;

    public FreeLicenseInfo() {
        this.licenseSourceType = LicenseSourceType.NONE;
        this.licenseStatus = LicenseStatus.OK;
        this.flag = false;
    }

    @Override
    public boolean isValid() {
        // Always false, so a free license never counts as valid, while both pro license types
        // always return true.
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(null != object && FreeLicenseInfo.class == object.getClass()) {
            if(!super.equals(object)) {
                return false;
            } else {
                FreeLicenseInfo that = (FreeLicenseInfo)object;
                return this.flag == that.flag;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), Boolean.valueOf(this.flag)});
    }

    @Override
    public LicenseType getLicenseType() {
        return LicenseType.Free;
    }
}
