package io.bidmachine.media3.exoplayer;

/** Stand-in for NvwnjCUf_2 of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class NvwnjCUf_2 {
    public static void JfuuieUM(io.bidmachine.media3.common.TrackSelectionParameters p0, io.bidmachine.media3.common.Player.Listener p1) {
    }
    public static java.lang.Object JumDVwUs(io.bidmachine.media3.exoplayer.NvwnjCUf_2 p0, io.bidmachine.media3.exoplayer.ExoPlayerImplInternal.PlaybackInfoUpdate p1) {
        return null;
    }
    public static void LkDgZPHB(io.bidmachine.media3.common.AudioAttributes p0, io.bidmachine.media3.common.Player.Listener p1) {
    }
    public static void YmAtwtdK(io.bidmachine.media3.exoplayer.bEbJXkte_2 p0, io.bidmachine.media3.common.Player.Listener p1) {
    }
    public static void dxCNPHof(io.bidmachine.media3.exoplayer.bEbJXkte_2 p0, io.bidmachine.media3.common.Player.Listener p1) {
    }
    public static java.lang.Object nvJULBLc(io.bidmachine.media3.exoplayer.NvwnjCUf_2 p0, io.bidmachine.media3.common.Player.Listener p1) {
        return null;
    }
    public static java.lang.Object sYIOsdym(io.bidmachine.media3.exoplayer.bEbJXkte_2 p0, io.bidmachine.media3.common.Player.Listener p1) {
        return null;
    }
    public static class whhQzVhJ_2 {
        public static java.lang.Object PmWuSOdO(io.bidmachine.media3.exoplayer.NvwnjCUf_2.whhQzVhJ_2 p0, io.bidmachine.media3.common.Player.Listener p1) {
            return null;
        }
        public static void YmAtwtdK(io.bidmachine.media3.common.Metadata p0, io.bidmachine.media3.common.Player.Listener p1) {
        }
    }
}
