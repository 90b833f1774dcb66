/*
 * Static helpers that create media capabilities and playback-metrics builders and set a stream
 * source or a fixed track state on metric builders.
 */
package androidx.compose.ui.graphics;

import android.media.ApplicationMediaCapabilities;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class sYIOsdym {
    public static ApplicationMediaCapabilities.Builder createApplicationMediaCapabilitiesBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }

    public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static void applyStreamSource(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamSource(i);
    }

    public static void applyTrackStateDefault(TrackChangeEvent.Builder builder) {
        // The track state is fixed at 0; callers cannot choose another value.
        builder.setTrackState(0);
    }
}
