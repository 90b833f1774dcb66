/*
 * Counts qualifying interstitial impressions into a window kept in preferences, and when the
 * window closes turns its average into the active segment. adEventListener and updateActiveSegment
 * read appContext and config directly, so both must be set before either runs. interstitialStats
 * is written after every counted impression and on every reset. activeSegment lives only in memory
 * and is rebuilt from the stored name when updateActiveSegment runs with the window open.
 */
package ads.segments;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdManager;

import admodels.AdValue2;
import ads.AdFormat;
import app.core.Logger2;

/**
 * Picks the eCPM segment that the user's interstitial revenue earns. Interstitial impressions of
 * the configured mediation are counted in a measuring window; when the window closes (after the
 * configured count, or after the configured duration) the average eCPM, revenue per thousand
 * impressions, selects the highest segment it reaches, and a new window starts. The segment's name
 * and the window are kept in the "ad_segment_config" preferences, so they survive restarts.
 */
public final class SegmentManager {
    public static final Logger2 LOG = new Logger2("EcpmSegmentManager");
    public static volatile SegmentManager instance;

    public Context appContext;
    public SegmentChangeListener listener;
    public InterstitialStats interstitialStats = new InterstitialStats();
    public SegmentConfig config = new SegmentConfig();
    /**
     * Null means no segment applies: none was reached, the stored name is absent from config, or
     * no pick has been made yet.
     */
    @Nullable
    public EcpmSegment activeSegment;

    public interface SegmentChangeListener {
        void onSegmentChanged(@Nullable EcpmSegment previous, @Nullable EcpmSegment active);
    }

    /** The current measuring window: when it began (wall clock), impressions and revenue so far. */
    public static final class InterstitialStats {
        public long beginTime;
        public int impressionCount;
        public double revenueSum;

        /** Starts a new, empty window now and stores it. */
        public void reset(Context context) {
            beginTime = System.currentTimeMillis();
            impressionCount = 0;
            revenueSum = 0.0;
            save(context);
        }

        public void save(Context context) {
            SharedPreferences pref = context.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
            if (pref != null) {
                // The revenue sum is stored as its decimal string because preferences have no
                // double type. apply writes asynchronously.
                pref.edit()
                        .putLong("interstitial_begin_time", beginTime)
                        .putInt("interstitial_impression_count", impressionCount)
                        .putString("interstitial_revenue_sum", String.valueOf(revenueSum))
                        .apply();
            }
        }
    }

    public static SegmentManager getInstance() {
        if (instance == null) {
            synchronized (SegmentManager.class) {
                if (instance == null) {
                    instance = new SegmentManager();
                }
            }
        }
        return instance;
    }

    /** Counts each paid interstitial impression of the configured mediation into the window. */
    public final AdManager.AdEventListener adEventListener = new AdManager.AdEventListener() {
        @Override
        public void onAdEvent(AdValue2 adValue) {
            if (adValue.adFormat != AdFormat.Interstitial || !config.isEnabled()
                    || !config.mediation.equalsIgnoreCase(adValue.mediation)) {
                return;
            }
            InterstitialStats stats = interstitialStats;
            // The window's clock starts at its first counted impression, not at reset, so in
            // duration mode an idle stretch before any impression is not measured.
            if (stats.impressionCount == 0) {
                stats.beginTime = System.currentTimeMillis();
            }
            stats.impressionCount++;
            stats.revenueSum += adValue.revenue;
            stats.save(appContext);
            LOG.debug("Interstitial impression " + stats.impressionCount + ", revenue sum: " + stats.revenueSum);
            // Duration mode is checked only here and in updateActiveSegment. A window whose time
            // has passed closes only when the next impression arrives or updateActiveSegment is
            // called.
            if (isWindowClosed()) {
                updateActiveSegment();
            }
        }
    };

    public boolean isWindowClosed() {
        InterstitialStats stats = interstitialStats;
        // Count mode: with showAdAtCount 10, the tenth impression closes the window.
        if ("count".equals(config.mode)) {
            return stats.impressionCount >= config.showAdAtCount;
        }
        // Duration mode closes only after at least one impression, so an empty window never closes
        // on time alone. Any other mode, including null, never closes.
        if ("duration".equals(config.mode)) {
            return stats.impressionCount > 0 && System.currentTimeMillis() - stats.beginTime >= config.durationMillis;
        }
        return false;
    }

    /**
     * While the window is open the stored segment stays active. Once it is closed, the window's
     * average eCPM picks the segment, the listener hears of a change, and a new window starts.
     */
    @Nullable
    public EcpmSegment updateActiveSegment() {
        SharedPreferences pref = appContext.getSharedPreferences("ad_segment_config", Context.MODE_PRIVATE);
        if (!isWindowClosed()) {
            // The stored name is matched against the current config, so a segment dropped from the
            // config yields null.
            String storedName = pref == null ? null : pref.getString("segment_name", null);
            activeSegment = findSegment(storedName);
            return activeSegment;
        }
        InterstitialStats stats = interstitialStats;
        // Example: revenueSum 0.05 over 10 impressions gives 0.005 per impression, and times 1000
        // that is an eCPM of 5.0.
        double ecpm = stats.revenueSum / stats.impressionCount * 1000.0;
        EcpmSegment chosen = null;
        // Each segment whose threshold is at most the eCPM overwrites chosen. With thresholds 2, 4
        // and 8, an eCPM of 5 picks the 4 segment, and an eCPM below 2 leaves null.
        for (EcpmSegment segment : config.segments) {
            if (segment.ecpm <= ecpm) {
                chosen = segment;
            }
        }
        LOG.debug("Window closed, impressions: " + stats.impressionCount + ", eCPM: " + ecpm
                + ", segment: " + (chosen != null ? chosen.name : "Null"));
        EcpmSegment previous = activeSegment;
        activeSegment = chosen;
        if (pref != null) {
            pref.edit().putString("segment_name", chosen != null ? chosen.name : null).apply();
        }
        // The new window starts only after the segment name write is issued, so both writes are
        // requested before the listener runs.
        stats.reset(appContext);
        String previousName = previous != null ? previous.name : null;
        String chosenName = chosen != null ? chosen.name : null;
        // Segments are compared by name, null-safe, so a window that ends in the same segment as
        // before raises no callback.
        if (listener != null && !(previousName == null ? chosenName == null : previousName.equals(chosenName))) {
            listener.onSegmentChanged(previous, chosen);
        }
        return chosen;
    }

    @Nullable
    public EcpmSegment findSegment(@Nullable String name) {
        if (name == null) {
            return null;
        }
        for (EcpmSegment segment : config.segments) {
            if (name.equals(segment.name)) {
                return segment;
            }
        }
        return null;
    }
}
