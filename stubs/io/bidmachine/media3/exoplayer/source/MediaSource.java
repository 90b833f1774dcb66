package io.bidmachine.media3.exoplayer.source;

/** Stand-in for MediaSource of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class MediaSource {
    public static class MediaPeriodId {
    }
}
