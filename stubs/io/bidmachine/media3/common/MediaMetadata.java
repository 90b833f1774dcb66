package io.bidmachine.media3.common;

/** Stand-in for MediaMetadata of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class MediaMetadata {
    public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle bundle) { return new io.bidmachine.media3.common.Bundleable(); }
}
