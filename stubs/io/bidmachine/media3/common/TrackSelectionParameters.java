package io.bidmachine.media3.common;

/** Stand-in for TrackSelectionParameters of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class TrackSelectionParameters {
    /**
     * Ignores the bundle, unlike media3.
     */
    public static io.bidmachine.media3.common.Bundleable fromBundle(android.os.Bundle bundle) { return new io.bidmachine.media3.common.Bundleable(); }
}
