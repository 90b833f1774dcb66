package io.bidmachine.media3.exoplayer.source;

/** Stand-in for ConcatenatingMediaSource of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class ConcatenatingMediaSource {
    public static boolean PmWuSOdO(io.bidmachine.media3.exoplayer.source.ConcatenatingMediaSource p0, android.os.Message p1) {
        return false;
    }
}
