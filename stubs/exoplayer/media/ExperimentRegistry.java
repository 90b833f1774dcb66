package media;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Stand-in for the player of ExoPlayer (not served): its listener type and its track selection.
 */
public interface ExperimentRegistry {

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    interface Listener {
        void onUpdate(CrashReporter value);
    }
}
