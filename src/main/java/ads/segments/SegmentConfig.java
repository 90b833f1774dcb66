/*
 * Holds the settings SegmentManager reads. mode chooses whether showAdAtCount or durationMillis
 * closes a window, and mediation filters which impressions count.
 */
package ads.segments;

import java.util.ArrayList;

/**
 * The eCPM segment settings: how the measuring window is closed (after a count of interstitial
 * impressions, or after a duration), which mediation they apply to, and the segments in ascending
 * eCPM order. The default instance has no mode and no segments, so it is disabled.
 */
public final class SegmentConfig {
    public final long durationMillis;
    public final String mode;
    public final String mediation;
    public final int showAdAtCount;
    /**
     * The reference is final, but the list is mutable and starts empty. Order matters, because
     * SegmentManager keeps the last segment whose threshold is reached.
     */
    public final ArrayList<EcpmSegment> segments = new ArrayList<>();

    public SegmentConfig() {
        this(0L, null, null, 0);
    }

    public SegmentConfig(long durationMillis, String mode, String mediation, int showAdAtCount) {
        this.durationMillis = durationMillis;
        this.mode = mode;
        this.mediation = mediation;
        this.showAdAtCount = showAdAtCount;
    }

    /** Reads the current remote config. */
    public static SegmentConfig load() {
        return AdSegmentsHelper.loadEcpmSegments();
    }

    public boolean isEnabled() {
        return mode != null && !segments.isEmpty();
    }
}
