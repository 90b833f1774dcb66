package io.bidmachine.media3.common;

/** Stand-in for PlaybackParameters of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class PlaybackParameters extends io.bidmachine.media3.common.Bundleable {
    public static io.bidmachine.media3.common.PlaybackParameters nvJULBLc(android.os.Bundle p0) {
        return null;
    }
}
