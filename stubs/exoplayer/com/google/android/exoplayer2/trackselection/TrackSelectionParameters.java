/* Stand-in for ExoPlayer's TrackSelectionParameters (not served): only the members the app calls. */
package com.google.android.exoplayer2.trackselection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Which track types the player leaves out; changed through a {@link Builder}. */
public class TrackSelectionParameters {
    /**
     * Only disabled track types are carried; ExoPlayer's parameters also hold size, bitrate and
     * language preferences.
     */
    public final Set<Integer> disabledTrackTypes;

    public TrackSelectionParameters(Set<Integer> disabledTrackTypes) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(disabledTrackTypes));
    }

    public Builder buildUpon() {
        return new Builder(disabledTrackTypes);
    }

    public static class Builder {
        private final Set<Integer> disabledTrackTypes;

        public Builder(Set<Integer> disabledTrackTypes) {
            this.disabledTrackTypes = new HashSet<>(disabledTrackTypes);
        }

        public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) {
                disabledTrackTypes.add(trackType);
            } else {
                disabledTrackTypes.remove(trackType);
            }
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(disabledTrackTypes);
        }
    }
}
