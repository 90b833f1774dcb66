/*
 * Static one-line helpers that forward to the media metrics builders and to PackageManager's
 * checksum request.
 */
package SolveTra;

import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;


import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class MetricsBuilders {
    /*
     * Sets the player version on the playback metrics builder.
     */
    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        // The player version is a fixed string, not read from the running player.
        return builder.setPlayerVersion("1.5.0-beta01");
    }

    public static void requestPackageChecksums(PackageManager pm, String installerPackageName, ArrayList optimizedSplitNames, PackageManager.OnChecksumsReadyListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Passes false for splits and 8 as the required-checksums mask; results arrive
        // asynchronously through the listener.
        pm.requestChecksums(installerPackageName, false, 8/*flags*/, optimizedSplitNames, listener);
    }

    public static void withWidth(TrackChangeEvent.Builder builder, int trackWidth) {
        builder.setWidth(trackWidth);
    }
}
