package io.bidmachine.media3.exoplayer.dash;

/** Stand-in for BaseUrlExclusionList of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class BaseUrlExclusionList {
    public static int nvJULBLc(io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl p0, io.bidmachine.media3.exoplayer.dash.manifest.BaseUrl p1) {
        return 0;
    }
}
