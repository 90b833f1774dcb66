package com.google.android.exoplayer2.drm;

/** Stand-in for ExoPlayer's DRM session manager (not served): there is no DRM here. */
public class gngQmHsr_2 {
    /** A DRM key request: the two values it is made with. */
    public static class nvJULBLc_2 {
        public Object nvJULBLc;
        public Object PmWuSOdO;
    }

    /** Sends a key request; without DRM there is nothing to send. */
    public void LkDgZPHB(Object first, Object second) {
    }
}
