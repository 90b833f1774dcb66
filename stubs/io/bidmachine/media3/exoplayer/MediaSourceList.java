package io.bidmachine.media3.exoplayer;

/** Stand-in for MediaSourceList of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class MediaSourceList {
    public static class nvJULBLc_2 {
        public static void dxCNPHof(io.bidmachine.media3.exoplayer.MediaSourceList.nvJULBLc_2 p0, android.util.Pair p1, java.lang.Exception p2) {
        }
        public static void JumDVwUs(io.bidmachine.media3.exoplayer.MediaSourceList.nvJULBLc_2 p0, android.util.Pair p1, io.bidmachine.media3.exoplayer.source.MediaLoadData p2) {
        }
        public static void McnFSPUj(io.bidmachine.media3.exoplayer.MediaSourceList.nvJULBLc_2 p0, android.util.Pair p1) {
        }
        public static void OcRIrQdF(io.bidmachine.media3.exoplayer.MediaSourceList.nvJULBLc_2 p0, android.util.Pair p1) {
        }
        public static void gngQmHsr(io.bidmachine.media3.exoplayer.MediaSourceList.nvJULBLc_2 p0, android.util.Pair p1) {
        }
        public static void pEBVorIo(io.bidmachine.media3.exoplayer.MediaSourceList.nvJULBLc_2 p0, android.util.Pair p1, io.bidmachine.media3.exoplayer.source.LoadEventInfo p2, io.bidmachine.media3.exoplayer.source.MediaLoadData p3) {
        }
        public static void sYIOsdym(io.bidmachine.media3.exoplayer.MediaSourceList.nvJULBLc_2 p0, android.util.Pair p1, int p2) {
        }
    }
}
