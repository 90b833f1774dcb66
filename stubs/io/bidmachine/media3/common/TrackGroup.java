package io.bidmachine.media3.common;

/** Stand-in for TrackGroup of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class TrackGroup {
    /** The group's id; its formats are not kept. */
    public final String id;

    /**
     * Media3 also takes formats and rejects an empty set.
     */
    public TrackGroup(String id) {
        this.id = id;
    }

    /** Reads a group back from its bundle, whose key "1" (field 1 in base 36) holds the id. */
    public static final io.bidmachine.media3.common.Bundleable.Creator CREATOR =
            bundle -> new TrackGroup(bundle.getString(Integer.toString(1, 36), ""));
}
