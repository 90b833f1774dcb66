package io.bidmachine.media3.common.util;

/** Stand-in for NetworkTypeObserver of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class NetworkTypeObserver {
    public static void nvJULBLc(io.bidmachine.media3.common.util.NetworkTypeObserver p0, io.bidmachine.media3.common.util.NetworkTypeObserver.Listener p1) {
    }
    public static class Listener {
    }
}
