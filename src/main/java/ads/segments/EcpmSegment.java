/*
 * Immutable value holder for one segment, with no behavior. Every field is final and is set once
 * by the constructor, in the same order as its parameters.
 */
package ads.segments;

/**
 * One eCPM segment of the remote config: users whose interstitial eCPM reaches ecpm get this
 * segment's ad units in place of the base ones.
 */
public final class EcpmSegment {
    public final String name;
    /**
     * Threshold in revenue per thousand impressions. SegmentManager picks this segment when a
     * closed window's average is at least this value.
     */
    public final double ecpm;
    public final String interstitialAdUnitId;
    public final String nativeAdUnitId;
    public final String bannerAdUnitId;
    public final String appOpenAdUnitId;
    public final String appOpenAdUnitIdAdmobFallback;
    public final boolean appOpenAdmobAlwaysFallback;

    public EcpmSegment(String name, double ecpm, String interstitialAdUnitId, String nativeAdUnitId, String bannerAdUnitId,
                       String appOpenAdUnitId, String appOpenAdUnitIdAdmobFallback, boolean appOpenAdmobAlwaysFallback) {
        this.name = name;
        this.ecpm = ecpm;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.appOpenAdUnitIdAdmobFallback = appOpenAdUnitIdAdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
    }
}
