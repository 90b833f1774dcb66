package io.bidmachine.media3.exoplayer;

/** Stand-in for AudioFocusManager of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class AudioFocusManager {
    public static class nvJULBLc_2 {
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.AudioFocusManager.nvJULBLc_2 p0, int p1) {
        }
    }
}
