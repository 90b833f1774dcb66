package io.bidmachine.media3.common;

/** Stand-in for AdPlaybackState of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class AdPlaybackState {
    public static class AdGroup {
        public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle p0) {
            return null;
        }
    }
    public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle bundle) { return new io.bidmachine.media3.common.Bundleable(); }
}
