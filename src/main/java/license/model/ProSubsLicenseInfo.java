/*
 * Holds a pro subscription license: the term and dates from BaseLicenseInfo, plus purchase token,
 * product id, order id and flags for payment state and pause. These fields are public, mutable and
 * set after construction, and the constructor only presets source PLAY_PRO_IAB and status OK.
 * isValid is always true, whatever the payment or pause flags hold.
 */
package license.model;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ProSubsLicenseInfo extends BaseLicenseInfo {
    public String purchaseToken;
    public String productId;
    public String orderId;
    public boolean paymentStateValid;
    public boolean paused;

    public ProSubsLicenseInfo() {
        this.licenseSourceType = LicenseSourceType.PLAY_PRO_IAB;
        this.licenseStatus = LicenseStatus.OK;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(null != object && ProSubsLicenseInfo.class == object.getClass()) {
            if(!super.equals(object)) {
                return false;
            } else {
                ProSubsLicenseInfo that = (ProSubsLicenseInfo)object;
                // Equality chains through BaseLicenseInfo and LicenseBase, so the source, status,
                // term fields and the five fields here must all match.
                return this.paymentStateValid == that.paymentStateValid && this.paused == that.paused && Objects.equals(this.purchaseToken, that.purchaseToken) && Objects.equals(this.productId, that.productId) && Objects.equals(this.orderId, that.orderId);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Because the fields are mutable, changing one after the object is used as a hash set
        // element or map key changes its hash.
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), this.purchaseToken, this.productId, this.orderId, Boolean.valueOf(this.paymentStateValid), Boolean.valueOf(this.paused)});
    }

    @Override
    public LicenseType getLicenseType() {
        return LicenseType.ProSubs;
    }

    @Override
    @NonNull
    public String toString() {
        return "ProSubsThinkLicenseInfo{purchaseToken='" + this.purchaseToken + '\'' + ", productId='" + this.productId + '\'' + ", orderId='" + this.orderId + '\'' + ", isPaymentStateValid=" + this.paymentStateValid + ", isPaused=" + this.paused + ", licensePeriodMonth=" + this.licensePeriodMonth + ", beginDate=" + this.beginDate + ", endDate=" + this.endDate + ", licenseSourceType=" + this.licenseSourceType + ", licenseStatus=" + this.licenseStatus + '}';
    }
}
