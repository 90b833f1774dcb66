package io.bidmachine.ads.networks.gam_dynamic;

/** Stand-in for InternalFullscreenAd of the BidMachine SDK (not served): only the members this app calls. */
public class InternalFullscreenAd {
    public static void zBFoikda(InternalFullscreenAd ad, android.app.Activity activity, InternalFullscreenAdPresentListener listener) { }
}
