package io.bidmachine.media3.exoplayer.dash;

/** Stand-in for DashMediaSource of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class DashMediaSource {
    public static void PmWuSOdO(io.bidmachine.media3.exoplayer.dash.DashMediaSource p0) {
    }
}
