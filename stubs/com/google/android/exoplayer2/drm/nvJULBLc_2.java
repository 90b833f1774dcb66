package com.google.android.exoplayer2.drm;

/** Stand-in for nvJULBLc_2 of the ExoPlayer SDK (not served): only the members this app calls. */
public class nvJULBLc_2 {
    public void nvJULBLc(Object value) { }
}
