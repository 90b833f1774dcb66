package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for DownloadService of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DownloadService {
    public static class PmWuSOdO_2 {
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.offline.DownloadService.PmWuSOdO_2 p0, io.bidmachine.media3.exoplayer.offline.DownloadService p1) {
        }
    }
    public static class whhQzVhJ_2 {
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.offline.DownloadService.whhQzVhJ_2 p0) {
        }
    }
}
