package io.bidmachine.ads.networks.gam_dynamic;

/** Stand-in for bFbPZSna_2 of the BidMachine SDK (not served): only the members this app calls. */
public class bFbPZSna_2 {
    public static int PmWuSOdO(io.bidmachine.protobuf.Waterfall.Configuration.AdUnit p0, io.bidmachine.protobuf.Waterfall.Configuration.AdUnit p1) {
        return 0;
    }
    public static java.lang.Object nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.bFbPZSna_2 p0) {
        return null;
    }
    public static java.lang.Object sYIOsdym(io.bidmachine.ads.networks.gam_dynamic.bFbPZSna_2 p0, long p1) {
        return null;
    }
    public static java.lang.Object whhQzVhJ(io.bidmachine.ads.networks.gam_dynamic.bFbPZSna_2 p0) {
        return null;
    }
}
