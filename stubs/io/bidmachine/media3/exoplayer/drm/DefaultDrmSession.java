package io.bidmachine.media3.exoplayer.drm;

/** Stand-in for DefaultDrmSession of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DefaultDrmSession {
    public static void PmWuSOdO(java.lang.Exception p0, io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher p1) {
    }
}
