package com.google.android.exoplayer2.ui;

/** Stand-in for PmWuSOdO_2 of the ExoPlayer SDK (not served): only the members this app calls. */
public class PmWuSOdO_2 {
    public void gngQmHsr(boolean value) { }
}
