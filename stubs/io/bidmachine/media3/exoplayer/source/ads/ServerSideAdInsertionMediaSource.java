package io.bidmachine.media3.exoplayer.source.ads;

/** Stand-in for ServerSideAdInsertionMediaSource of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class ServerSideAdInsertionMediaSource {
    public static void nvJULBLc(io.bidmachine.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource p0, java.lang.Object p1, io.bidmachine.media3.common.Timeline p2) {
    }
}
