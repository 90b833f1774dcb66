/*
 * A namespace for track-choice types. Choice is a value with final fields for a track type, track
 * indices and renderer-disabled flags, and it can be written to a bundle.
 */
package trackselect;

import media.BundleSerializable;

/** Picks the tracks a player plays. */
public final class TrackPicker {

    /** A choice of tracks of one group for a renderer type, overriding the default choice. */
    public static final class Choice implements BundleSerializable {
        public final int trackType;
        public final int[] tracks;
        public final int rendererDisabledFlags;

        public Choice(int trackType, int[] tracks, int rendererDisabledFlags) {
            this.trackType = trackType;
            // The array is stored as given, so later changes through the caller's reference show
            // up in this choice.
            this.tracks = tracks;
            this.rendererDisabledFlags = rendererDisabledFlags;
        }
    }
}
