package io.bidmachine.media3.exoplayer.upstream;

/** Stand-in for SlidingPercentile of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class SlidingPercentile {
    public static int PmWuSOdO(io.bidmachine.media3.exoplayer.upstream.SlidingPercentile.PmWuSOdO_2 p0, io.bidmachine.media3.exoplayer.upstream.SlidingPercentile.PmWuSOdO_2 p1) {
        return 0;
    }
    public static int nvJULBLc(io.bidmachine.media3.exoplayer.upstream.SlidingPercentile.PmWuSOdO_2 p0, io.bidmachine.media3.exoplayer.upstream.SlidingPercentile.PmWuSOdO_2 p1) {
        return 0;
    }
    public static class PmWuSOdO_2 {
    }
}
