package io.bidmachine.media3.exoplayer.drm;

/** Stand-in for OfflineLicenseHelper of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class OfflineLicenseHelper {
    public static void gngQmHsr(java.lang.Object p0, io.bidmachine.media3.exoplayer.drm.DrmSession p1, io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper p2) {
    }
    public static void whhQzVhJ(java.lang.Object p0, io.bidmachine.media3.exoplayer.drm.DrmSession p1, io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper p2) {
    }
    public static void dxCNPHof(io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper p0, media.DrmLicenseCallback p1) {
    }
    public static void nvJULBLc(media.DrmLicenseCallback p0, io.bidmachine.media3.exoplayer.drm.DrmSession p1, io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper p2) {
    }
}
