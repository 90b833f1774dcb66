/*
 * One chart point as a plain value: a period start and two boxed byte counts.
 */
package traffic;

/**
 * Bytes of all apps in one chart period (a day or an hour, starting at timestamp), over mobile
 * data and over Wi-Fi.
 */
public final class AppTrafficInfo {
    public final long timestamp;
    /**
     * Both byte counts are boxed, so they may be null, unlike timestamp, and unboxing a null
     * throws NullPointerException.
     */
    public final Long mobileTraffic;
    public final Long wifiTraffic;

    public AppTrafficInfo(long timestamp, Long mobileTraffic, Long wifiTraffic) {
        this.timestamp = timestamp;
        this.mobileTraffic = mobileTraffic;
        this.wifiTraffic = wifiTraffic;
    }
}
