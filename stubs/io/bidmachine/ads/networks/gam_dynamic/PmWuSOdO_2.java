package io.bidmachine.ads.networks.gam_dynamic;

/** Stand-in for PmWuSOdO_2 of the BidMachine SDK (not served): only the members this app calls. */
public class PmWuSOdO_2 {
    public static java.lang.Object dxCNPHof(io.bidmachine.ads.networks.gam_dynamic.PmWuSOdO_2 p0, io.bidmachine.ads.networks.gam_dynamic.InternalAd p1) {
        return null;
    }
    public static java.lang.Object gngQmHsr(io.bidmachine.ads.networks.gam_dynamic.PmWuSOdO_2 p0, io.bidmachine.NetworkAdUnit p1, io.bidmachine.ads.networks.gam_dynamic.InternalAd p2) {
        return null;
    }
}
