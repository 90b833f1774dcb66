package io.bidmachine.media3.common;

/** Stand-in for MediaItem of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class MediaItem {
    public static class LiveConfiguration extends io.bidmachine.media3.common.Bundleable {
        public static io.bidmachine.media3.common.MediaItem.LiveConfiguration nvJULBLc(android.os.Bundle p0) {
            return null;
        }
    }
    public static class AdsConfiguration extends io.bidmachine.media3.common.Bundleable { public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle bundle) { return new AdsConfiguration(); } }
    public static class LocalConfiguration extends io.bidmachine.media3.common.Bundleable { public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle bundle) { return new LocalConfiguration(); } }
}
