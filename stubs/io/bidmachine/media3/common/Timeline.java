package io.bidmachine.media3.common;

/** Stand-in for Timeline of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class Timeline extends io.bidmachine.media3.common.Bundleable {
    public static io.bidmachine.media3.common.Timeline nvJULBLc(android.os.Bundle p0) {
        return null;
    }
    public static class Window {
        public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle p0) {
            return null;
        }
    }
}
