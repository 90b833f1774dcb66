package io.bidmachine.ads.networks.gam;

/** Stand-in for sYIOsdym of the BidMachine SDK (not served): only the members this app calls. */
public class sYIOsdym {
    public static java.lang.Object PmWuSOdO(io.bidmachine.NetworkAdUnit p0) {
        return null;
    }
    public static java.lang.Object nvJULBLc(io.bidmachine.NetworkAdUnit p0) {
        return null;
    }
}
