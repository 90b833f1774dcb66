package io.bidmachine.media3.common;

/** Stand-in for DebugViewProvider of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public interface DebugViewProvider {
    /**
     * Abstract in media3; here returns null.
     */
    default android.view.SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return null;
    }
    static android.view.SurfaceView nvJULBLc(int p0, int p1) {
        return null;
    }
}
