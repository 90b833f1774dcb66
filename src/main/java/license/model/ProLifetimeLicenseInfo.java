/*
 * Holds a lifetime pro license bought in-app, with purchase token, product id and order id fixed
 * at construction alongside the base source and status. It always reports itself valid and of type
 * ProLifetime. Two instances are equal only when their classes match exactly, source and status
 * match, and all three strings match, with nulls compared through Objects.equals.
 */
package license.model;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ProLifetimeLicenseInfo extends LicenseBase {
    public final String purchaseToken;
    public final String productId;
    public final String orderId;

    /**
     * This short form presets source PLAY_PRO_IAB and status OK.
     */
    public ProLifetimeLicenseInfo(String purchaseToken, String productId, String orderId) {
        this.licenseSourceType = LicenseSourceType.PLAY_PRO_IAB;
        this.licenseStatus = LicenseStatus.OK;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.orderId = orderId;
    }

    /**
     * This form lets the caller choose source and status. A license made with PENDING status still
     * returns true from isValid.
     */
    public ProLifetimeLicenseInfo(LicenseSourceType licenseSourceType, LicenseStatus licenseStatus, String purchaseToken, String productId, String orderId) {
        this.licenseSourceType = licenseSourceType;
        this.licenseStatus = licenseStatus;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.orderId = orderId;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(null != object && ProLifetimeLicenseInfo.class == object.getClass()) {
            if(!super.equals(object)) {
                return false;
            } else {
                ProLifetimeLicenseInfo that = (ProLifetimeLicenseInfo)object;
                return Objects.equals(this.purchaseToken, that.purchaseToken) && Objects.equals(this.productId, that.productId) && Objects.equals(this.orderId, that.orderId);
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Null strings are accepted here; Objects.hash counts a null as 0 in the mix.
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), this.purchaseToken, this.productId, this.orderId});
    }

    @Override
    public LicenseType getLicenseType() {
        return LicenseType.ProLifetime;
    }

    @Override
    @NonNull
    public String toString() {
        // The label in the text differs from the class name, and the purchase token is printed in
        // full.
        return "ProLifetimeThinkLicenseInfo{purchaseToken='" + this.purchaseToken + '\'' + ", productId='" + this.productId + '\'' + ", orderId='" + this.orderId + '\'' + ", licenseSourceType=" + this.licenseSourceType + ", licenseStatus=" + this.licenseStatus + '}';
    }
}
