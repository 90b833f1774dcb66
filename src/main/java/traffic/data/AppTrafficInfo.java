/*
 * A mutable per-uid record. Only uid is fixed, and the package lists, byte counts and percentages
 * stay null or zero until they are assigned.
 */
package traffic.data;

import java.util.List;

/**
 * Bytes one app (one uid, with the packages that share it) sent and received over mobile data and
 * Wi-Fi in a period, and its share of all apps' bytes of each kind in whole percent.
 */
public final class AppTrafficInfo {
    public final int uid;
    public List<String> packageNames;
    public List<String> appNames;
    public long mobileBytes;
    public long wifiBytes;
    /**
     * Nothing here keeps totalBytes equal to mobileBytes plus wifiBytes. Whoever fills the record
     * sets it, and the sort by total reads only this field.
     */
    public long totalBytes;
    public int mobilePercent;
    public int wifiPercent;
    public int totalPercent;

    public AppTrafficInfo(int uid) {
        this.uid = uid;
    }

    /**
     * The first package of the uid, or null when it has none.
     */
    public String getPackageName() {
        // The null check comes before isEmpty, so an unset list and an empty one both give null
        // instead of throwing.
        return packageNames == null || packageNames.isEmpty() ? null : packageNames.get(0);
    }
}
