package io.bidmachine.ads.networks.gam;

/** Stand-in for InternalGAMFullscreenAd of the BidMachine SDK (not served): only the members this app calls. */
public class InternalGAMFullscreenAd {
    public static java.lang.Object YmAtwtdK(io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd p0, android.app.Activity p1, io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener p2) {
        return null;
    }
}
