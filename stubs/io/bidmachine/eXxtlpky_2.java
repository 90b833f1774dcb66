package io.bidmachine;

/** Stand-in for eXxtlpky_2 of the BidMachine SDK (not served): only the members this app calls. */
public class eXxtlpky_2 {
    public static java.lang.Object whhQzVhJ(io.bidmachine.BidToken p0) {
        return null;
    }
    public static class PmWuSOdO_2 {
        public static java.lang.Object nvJULBLc(io.bidmachine.BidToken p0) {
            return null;
        }
    }
}
