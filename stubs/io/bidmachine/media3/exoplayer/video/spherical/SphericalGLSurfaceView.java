package io.bidmachine.media3.exoplayer.video.spherical;

/** Stand-in for SphericalGLSurfaceView of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class SphericalGLSurfaceView {
    public static void PmWuSOdO(io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView p0, android.graphics.SurfaceTexture p1) {
    }
}
