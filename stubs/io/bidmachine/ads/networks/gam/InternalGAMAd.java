package io.bidmachine.ads.networks.gam;

/** Stand-in for InternalGAMAd of the BidMachine SDK (not served): only the members this app calls. */
public class InternalGAMAd {
    public static java.lang.Object OcRIrQdF(io.bidmachine.ads.networks.gam.InternalGAMAd p0) {
        return null;
    }
    public static java.lang.Object dxCNPHof(io.bidmachine.ads.networks.gam.InternalGAMAd p0) {
        return null;
    }
    public static java.lang.Object gngQmHsr(io.bidmachine.ads.networks.gam.InternalGAMAd p0) {
        return null;
    }
    public static void whhQzVhJ(io.bidmachine.ads.networks.gam.InternalGAMAd p0) {
    }
}
