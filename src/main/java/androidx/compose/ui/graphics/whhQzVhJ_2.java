/*
 * Static helpers that add HDR10 to a media capabilities builder's supported HDR types, create a
 * network event builder, and set an audio sample rate and a played-frame count on metric builders.
 */
package androidx.compose.ui.graphics;

import android.media.ApplicationMediaCapabilities;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class whhQzVhJ_2 {
    public static ApplicationMediaCapabilities.Builder addHdr10Type(ApplicationMediaCapabilities.Builder builder) {
        // Returns the builder from addSupportedHdrType for chaining.
        return builder.addSupportedHdrType("android.media.feature.hdr.hdr10");
    }

    public static NetworkEvent.Builder createNetworkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static void applyAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void applyVideoFramesPlayed(PlaybackMetrics.Builder builder, int i) {
        builder.setVideoFramesPlayed(i);
    }
}
