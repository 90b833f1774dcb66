package io.bidmachine;

/** Stand-in for BidMachineFetcher of the BidMachine SDK (not served): only the members this app calls. */
public class BidMachineFetcher {
    public static java.lang.Object PmWuSOdO(io.bidmachine.AdRequest p0) {
        return null;
    }
    public static java.lang.Object whhQzVhJ(io.bidmachine.AdRequest p0) {
        return null;
    }
}
