/*
 * Static helpers that set fields on media metrics builders, add HLG to the HDR types an
 * application media capabilities builder supports, and read the bottom-left rounded corner from
 * window insets.
 */
package androidx.compose.ui.graphics;

import android.media.ApplicationMediaCapabilities;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class gngQmHsr_2 {

    public static ApplicationMediaCapabilities.Builder addHlgHdrType(ApplicationMediaCapabilities.Builder builder) {
        // Returns the builder that addSupportedHdrType gives back, so callers can chain further
        // additions.
        return builder.addSupportedHdrType("android.media.feature.hdr.hlg");
    }

    public static void applyLanguageRegion(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    public static void applyMediaDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }

    public static void applyNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkTransferDurationMillis(j);
    }

    // Position 3 is the bottom-left corner.
    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        RoundedCorner roundedCorner;
        // Null when the display has no rounded corner there.
        roundedCorner = windowInsets.getRoundedCorner(3);
        return roundedCorner;
    }
}
