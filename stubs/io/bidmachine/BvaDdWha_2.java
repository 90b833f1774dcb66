package io.bidmachine;

/** Stand-in for BvaDdWha_2 of the BidMachine SDK (not served): only the members this app calls. */
public class BvaDdWha_2 {
    public static java.lang.Object PmWuSOdO(io.bidmachine.TrackEventType p0) {
        return null;
    }
}
