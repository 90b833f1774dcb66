package io.bidmachine.ads.networks.gam_dynamic;

/** Stand-in for WaterfallLoader of the BidMachine SDK (not served): only the members this app calls. */
public class WaterfallLoader {
    public static java.lang.Object OcRIrQdF(io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader p0) {
        return null;
    }
    public static java.lang.Object PmWuSOdO(io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader p0, long p1) {
        return null;
    }
    public static java.lang.Object dxCNPHof(io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader p0) {
        return null;
    }
    public static java.lang.Object gngQmHsr(io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader p0) {
        return null;
    }
    public static void whhQzVhJ(io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader p0, io.bidmachine.protobuf.Waterfall.Configuration.AdUnit p1) {
    }
}
