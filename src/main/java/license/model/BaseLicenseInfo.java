/*
 * Adds a length in months and begin and end values to the shared license fields, for licenses that
 * have a term. equals requires the exact runtime class, then the base fields through super.equals,
 * then these three values. hashCode mixes the base hash with them so equal objects hash alike.
 */
package license.model;

import java.util.Objects;

public abstract class BaseLicenseInfo extends LicenseBase {
    public int licensePeriodMonth;
    public long beginDate;
    public long endDate;

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(null != object && this.getClass() == object.getClass()) {
            if(!super.equals(object)) {
                return false;
            } else {
                BaseLicenseInfo that = (BaseLicenseInfo)object;
                return this.licensePeriodMonth == that.licensePeriodMonth && this.beginDate == that.beginDate && this.endDate == that.endDate;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), Integer.valueOf(this.licensePeriodMonth), Long.valueOf(this.beginDate), Long.valueOf(this.endDate)});
    }
}
