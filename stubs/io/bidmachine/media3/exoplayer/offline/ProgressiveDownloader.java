package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for ProgressiveDownloader of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class ProgressiveDownloader {
    public static void nvJULBLc(io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader p0, long p1, long p2, long p3) {
    }
}
