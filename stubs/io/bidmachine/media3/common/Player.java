package io.bidmachine.media3.common;

/** Stand-in for Player of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class Player {
    public static class Commands {
        public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle bundle) {
            return new io.bidmachine.media3.common.Bundleable();
        }
    }
    public static class Listener {
        public void onRenderedFirstFrame() {
        }
    }
    public static class PositionInfo {
        public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle p0) {
            return null;
        }
    }
}
