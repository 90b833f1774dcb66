package io.bidmachine.media3.common;

/** Stand-in for TrackSelectionOverride of the BidMachine SDK (its bundled media3 player copy) (not served): a track group and the indices of its tracks chosen. */
public class TrackSelectionOverride extends io.bidmachine.media3.common.Bundleable {
    public final io.bidmachine.media3.common.TrackGroup mediaTrackGroup;
    public final java.util.List<Integer> trackIndices;

    /**
     * Unlike media3, indices are neither range-checked nor copied immutably.
     */
    public TrackSelectionOverride(io.bidmachine.media3.common.TrackGroup mediaTrackGroup, java.util.List<Integer> trackIndices) {
        this.mediaTrackGroup = mediaTrackGroup;
        this.trackIndices = trackIndices;
    }
}
