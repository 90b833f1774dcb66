/*
 * Static helpers that each forward one value to an Android framework call: marking a job builder
 * as expedited, filling playback and track-change metric builders, and reading a rounded corner
 * from window insets.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class OcRIrQdF_2 {

    public static void applyExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void applyNetworkBytesRead(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkBytesRead(j);
    }

    public static void applyPlaybackType(PlaybackMetrics.Builder builder, int i) {
        builder.setPlaybackType(i);
    }

    public static void applyVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    // Position 2 is the bottom-right corner.
    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        RoundedCorner roundedCorner;
        // Returns null when the display has no rounded corner at that position.
        roundedCorner = windowInsets.getRoundedCorner(2);
        return roundedCorner;
    }
}
