package io.bidmachine.media3.exoplayer.hls;

/** Stand-in for HlsSampleStreamWrapper of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class HlsSampleStreamWrapper {
    public static java.lang.Object PmWuSOdO(io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper p0) {
        return null;
    }
    public static class Callback {
        public java.lang.Object onPrepared() {
            return null;
        }
    }
}
