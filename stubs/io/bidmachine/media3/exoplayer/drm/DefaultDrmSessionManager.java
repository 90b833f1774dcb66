package io.bidmachine.media3.exoplayer.drm;

/** Stand-in for DefaultDrmSessionManager of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DefaultDrmSessionManager {
    public static class dxCNPHof_2 {
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager.dxCNPHof_2 p0) {
        }
        public static void whhQzVhJ(io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager.dxCNPHof_2 p0, io.bidmachine.media3.common.Format p1) {
        }
    }
}
