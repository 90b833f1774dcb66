package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for DownloadHelper of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DownloadHelper {
    public static void OcRIrQdF(io.bidmachine.media3.exoplayer.offline.DownloadHelper p0, java.io.IOException p1) {
    }
    public static void whhQzVhJ(io.bidmachine.media3.exoplayer.offline.DownloadHelper p0, io.bidmachine.media3.exoplayer.offline.DownloadHelper.Callback p1) {
    }
    public static class Callback {
    }
    public static void dxCNPHof(io.bidmachine.media3.exoplayer.offline.DownloadHelper p0) {
    }
}
