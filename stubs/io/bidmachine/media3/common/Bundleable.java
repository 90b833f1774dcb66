package io.bidmachine.media3.common;

/** Stand-in for Bundleable of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class Bundleable {
    public static interface Creator {
        java.lang.Object fromBundle(android.os.Bundle bundle);
        default io.bidmachine.media3.common.Bundleable fromBundle_2(android.os.Bundle bundle) {
            return null;
        }
    }
}
