/*
 * Reads the eCPM segment settings from remote config and turns them into a SegmentConfig whose
 * segment list is sorted by ascending eCPM. The checks run in a fixed order: mode, then mediation,
 * then a non-empty segments array, then each segment object. The first failure logs an error and
 * returns a fresh default SegmentConfig. That includes a bad segment element, not just a bad
 * top-level field. The config object is created only after every top-level check passes, and its
 * segments list is filled in one step at the very end.
 */
package ads.segments;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.core.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigEntry;
import app.remoteconfig.ConfigValueReader;
import app.remoteconfig.RemoteConfig;

/**
 * Builds the eCPM segment config from the "ads"/"EcpmSegments" remote config entry. If any
 * top-level field is malformed, the result is an empty default SegmentConfig, never a partly
 * filled one.
 */
public final class AdSegmentsHelper {
    public static final Logger2 LOGGER = new Logger2("AdSegmentsRemoteConfigHelper");

    @NonNull
    public static SegmentConfig loadEcpmSegments() {
        // A missing entry is not treated as an error: it logs at debug level and returns the
        // default config.
        ConfigEntry entry = RemoteConfig.getInstance().getEntry("ads", "EcpmSegments", null);
        if (entry == null) {
            LOGGER.debug("No ads_EcpmSegments configured");
            return new SegmentConfig();
        }

        long durationMillis = 0;
        int showAdAtCount = 0;
        String mode = entry.getString("mode", null);
        // Mode matching ignores case, and mode is then rewritten to lowercase, so "COUNT" is
        // stored as "count". Only the field for the chosen mode is read; the other stays 0. Count
        // mode without count_value uses 1.
        if ("count".equalsIgnoreCase(mode)) {
            showAdAtCount = entry.getInt("count_value", 1);
            mode = "count";
        } else if ("duration".equalsIgnoreCase(mode)) {
            // One day by default
            durationMillis = entry.getLong(86400000L, "duration_value");
            mode = "duration";
        } else {
            LOGGER.error("Error config format, unexpected mode: " + mode, null);
            return new SegmentConfig();
        }

        String mediation = entry.getString("mediation", null);
        // TextUtils.isEmpty rejects both a null mediation and an empty string.
        if (TextUtils.isEmpty(mediation)) {
            LOGGER.error("Error config format, unexpected mediation: " + mediation, null);
            return new SegmentConfig();
        }

        JSONObject entryJson = entry.json;
        ConfigValueReader valueReader = entry.reader;
        // The raw value is read through the entry's reader instead of a typed getter. A segments
        // value that is not a JSON array, such as an object, a string or an absent key, becomes
        // null and is rejected below along with an empty array.
        Object segmentsValue = valueReader.getValue("segments", entryJson);
        JSONArray segmentsJson = segmentsValue instanceof JSONArray ? (JSONArray) segmentsValue : null;
        ConfigArray segmentsArray = segmentsJson == null ? null : new ConfigArray(segmentsJson, valueReader);
        if (segmentsArray == null || segmentsArray.array.length() <= 0) {
            LOGGER.error("Error config format, unexpected segments: " + segmentsArray, null);
            return new SegmentConfig();
        }

        // durationMillis and showAdAtCount carry 0 for whichever mode was not chosen.
        SegmentConfig ecpmSegmentsConfig = new SegmentConfig(durationMillis, mode, mediation, showAdAtCount);

        // Load segments
        ArrayList<EcpmSegment> segments = new ArrayList<>();
        JSONArray segmentsItems = segmentsArray.array;
        for (int i = 0, len = segmentsItems.length(); i < len; i++) {
            JSONObject segmentJson = segmentsItems.optJSONObject(i);
            // An element that is not a JSON object, such as a number or a JSON null, aborts the
            // whole load rather than being skipped.
            ConfigEntry segmentItem = segmentJson == null ? null : new ConfigEntry(segmentsArray.reader, segmentJson);
            if (segmentItem == null) {
                LOGGER.error("Error config format, unexpected segment at index: " + i, null);
                return new SegmentConfig();
            }

            String name = segmentItem.getString("name", null);
            // ecpm may arrive as any Number or as a numeric string, so "1.5" parses to 1.5. A
            // missing value or text like "abc" falls back to 0.0, which makes that segment sort
            // first instead of failing the load.
            Object ecpmValue = segmentItem.reader.getValue("ecpm", segmentItem.json);
            Double ecpmNumber;
            if (ecpmValue instanceof Double) {
                ecpmNumber = (Double) ecpmValue;
            } else if (ecpmValue instanceof Number) {
                ecpmNumber = ((Number) ecpmValue).doubleValue();
            } else if (ecpmValue instanceof String) {
                try {
                    ecpmNumber = Double.valueOf((String) ecpmValue);
                } catch (NumberFormatException e) {
                    ecpmNumber = null;
                }
            } else {
                ecpmNumber = null;
            }
            double ecpm = ecpmNumber != null ? ecpmNumber.doubleValue() : 0.0;
            String interstitialRemoteConfigName = segmentItem.getString("interstitial", null);
            segmentItem.getString("rewarded", null);
            String nativeAdRemoteConfigName = segmentItem.getString("native", null);
            String bannerAdRemoteConfigName = segmentItem.getString("banner", null);
            String appOpenAdRemoteConfigName = segmentItem.getString("app_open", null);
            String appOpenAdMobFallbackRemoteConfigName = segmentItem.getString("app_open_admob_fallback", null);
            boolean appOpenAdMobAlwaysFallback = segmentItem.getBoolean("app_open_admob_always_fallback");
            segmentItem.getString("rewarded_interstitial", null);
            segments.add(new EcpmSegment(
                    name, ecpm,
                    interstitialRemoteConfigName, nativeAdRemoteConfigName,
                    bannerAdRemoteConfigName, appOpenAdRemoteConfigName,
                    appOpenAdMobFallbackRemoteConfigName, appOpenAdMobAlwaysFallback
            ));
        }

        // Ensure the order of segments. Sort EcpmSegment objects by ecpm values.
        segments.sort((ecpmSegment1, ecpmSegment2) -> Double.compare(ecpmSegment1.ecpm, ecpmSegment2.ecpm));

        // List.sort is stable, so equal ecpm values keep their config order; for example 3.0, 1.0,
        // 1.0 becomes 1.0, 1.0, 3.0 with both 1.0 entries in their original order. Clearing first
        // leaves exactly the parsed segments, whatever the constructor put in the list.
        ecpmSegmentsConfig.segments.clear();
        ecpmSegmentsConfig.segments.addAll(segments);

        return ecpmSegmentsConfig;
    }
}
