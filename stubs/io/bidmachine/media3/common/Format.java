package io.bidmachine.media3.common;

/** Stand-in for Format of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class Format {
    public static io.bidmachine.media3.common.Bundleable nvJULBLc(android.os.Bundle p0) {
        return null;
    }
}
