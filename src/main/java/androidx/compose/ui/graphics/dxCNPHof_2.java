/*
 * Two static helpers that set a track-change event's language and a playback-metrics stream type
 * on the given builders.
 */
package androidx.compose.ui.graphics;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class dxCNPHof_2 {

    public static void applyLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static void applyStreamType(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamType(i);
    }
}
