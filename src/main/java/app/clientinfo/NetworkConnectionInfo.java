/*
 * Immutable pair of a network type and a mobile subtype, with value-based equals and hashCode over
 * exactly those two fields.
 */
package app.clientinfo;

import androidx.annotation.Nullable;

/**
 * Network type and mobile subtype of the current connection.
 */
public final class NetworkConnectionInfo extends AdLoader2 {

    public final AdLoader2.NetworkType networkType;
    public final AdLoader2.MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(AdLoader2.NetworkType networkType,
                          AdLoader2.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    @Nullable
    public final AdLoader2.NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    @Nullable
    public final AdLoader2.MobileSubtype getMobileSubtype() {
        return mobileSubtype;
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{"
                + "networkType=" + networkType
                + ", mobileSubtype=" + mobileSubtype
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any AdLoader2, not only this class, and compares the two values through that
        // object's getters. A null field matches only null.
        if (o instanceof AdLoader2) {
            AdLoader2 that = (AdLoader2) o;
            return ((this.networkType == null ? that.getNetworkType() == null : this.networkType.equals(that.getNetworkType())))
                    && ((this.mobileSubtype == null ? that.getMobileSubtype() == null : this.mobileSubtype.equals(that.getMobileSubtype())));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Worked case with both fields null: h stays 1000003 after the first XOR. The multiply
        // gives 1000006000009, which wraps in int to -721379959. The final XOR with 0 leaves that
        // value.
        int h = 1000003;
        h ^= (networkType == null) ? 0 : networkType.hashCode();
        h *= 1000003;
        h ^= (mobileSubtype == null) ? 0 : mobileSubtype.hashCode();
        return h;
    }

}
