package io.bidmachine.media3.exoplayer.source;

/** Stand-in for SampleQueue of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class SampleQueue {
    public static void nvJULBLc(io.bidmachine.media3.exoplayer.source.SampleQueue.whhQzVhJ_2 p0) {
    }
    public static class whhQzVhJ_2 {
    }
}
