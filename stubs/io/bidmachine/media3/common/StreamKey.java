package io.bidmachine.media3.common;

/** Stand-in for StreamKey of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class StreamKey {
    /**
     * Always null, unlike media3.
     */
    public static io.bidmachine.media3.common.Bundleable fromBundle(android.os.Bundle p0) {
        return null;
    }
}
