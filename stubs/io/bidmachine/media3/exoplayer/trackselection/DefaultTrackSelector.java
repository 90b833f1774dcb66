package io.bidmachine.media3.exoplayer.trackselection;

/** Stand-in for DefaultTrackSelector of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DefaultTrackSelector {
    public static int OcRIrQdF(java.lang.Integer p0, java.lang.Integer p1) {
        return 0;
    }
    public static int nvJULBLc(java.lang.Integer p0, java.lang.Integer p1) {
        return 0;
    }
    public static class OcRIrQdF_2 {
        public static int PmWuSOdO(io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.OcRIrQdF_2 p0, io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.OcRIrQdF_2 p1) {
            return 0;
        }
        public static int nvJULBLc(io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.OcRIrQdF_2 p0, io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.OcRIrQdF_2 p1) {
            return 0;
        }
    }
}
