package com.google.android.exoplayer2.drm;

/** Stand-in for gngQmHsr_2 of the ExoPlayer SDK (not served): only the members this app calls; there is no DRM here. */
public class gngQmHsr_2 {
    public void JYvrFapo(int windowIndex, Object mediaPeriodId) { }
    public void sUbygNVz(int windowIndex, Object mediaPeriodId) { }
    /** Sends a key request; without DRM there is nothing to send. */
    public void LkDgZPHB(Object first, Object second) { }
    public static class nvJULBLc_2 { public int nvJULBLc; public Object PmWuSOdO; public void nvJULBLc() { }
        /** Tells the listener of a DRM session error; without DRM no session fails. */
        public void gngQmHsr(Exception error) { }
    }
    public void fhBnFtOA(int windowIndex, Object mediaPeriodId, Exception error) { }
    /** Tells of a DRM session acquired in the given state; without DRM none is. */
    public void JfuuieUM(int windowIndex, Object mediaPeriodId, int state) { }
}
