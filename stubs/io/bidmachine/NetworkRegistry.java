package io.bidmachine;

/** Stand-in for NetworkRegistry of the BidMachine SDK (not served): only the members this app calls. */
public class NetworkRegistry {
    public static class whhQzVhJ_2 {
        public static java.lang.Object PmWuSOdO(io.bidmachine.NetworkAdapter p0) {
            return null;
        }
    }
}
