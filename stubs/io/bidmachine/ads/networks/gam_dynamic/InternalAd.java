package io.bidmachine.ads.networks.gam_dynamic;

/** Stand-in for InternalAd of the BidMachine SDK (not served): only the members this app calls. */
public class InternalAd {
    public static void PmWuSOdO(InternalAd p0, android.content.Context p1, InternalLoadListener p2) {
    }
    public static java.lang.Object nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.InternalAd p0) {
        return null;
    }
    public static java.lang.Object sYIOsdym(io.bidmachine.ads.networks.gam_dynamic.InternalAd p0) {
        return null;
    }
    public static java.lang.Object whhQzVhJ(io.bidmachine.ads.networks.gam_dynamic.InternalAd p0) {
        return null;
    }
}
