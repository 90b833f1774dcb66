package io.bidmachine.media3.exoplayer;

/** Stand-in for StreamVolumeManager of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class StreamVolumeManager {
    public static class PmWuSOdO_2 {
        public static java.lang.Object nvJULBLc(io.bidmachine.media3.exoplayer.StreamVolumeManager p0) {
            return null;
        }
    }
}
