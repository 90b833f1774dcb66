package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for DownloadManager of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DownloadManager {
    public static void PmWuSOdO(io.bidmachine.media3.exoplayer.offline.DownloadManager p0, io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher p1, int p2) {
    }
    public static class whhQzVhJ_2 {
        public static int nvJULBLc(io.bidmachine.media3.exoplayer.offline.Download p0, io.bidmachine.media3.exoplayer.offline.Download p1) {
            return 0;
        }
    }
}
