package io.bidmachine.media3.exoplayer.drm;

/** Stand-in for DrmSessionEventListener of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DrmSessionEventListener {
    public static class EventDispatcher {
        public static void PmWuSOdO(io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener p1) {
        }
        /**
         * This notifies nobody and returns null, while media3 returns nothing and calls
         * onDrmKeysRestored on each registered listener.
         */
        public java.lang.Object drmKeysRestored() {
            return null;
        }
        public static void gngQmHsr(io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener p1) {
        }
        public static void nvJULBLc(io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener p1, int p2) {
        }
        public static java.lang.Object whhQzVhJ(io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher p0, io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener p1) {
            return null;
        }
    }
}
