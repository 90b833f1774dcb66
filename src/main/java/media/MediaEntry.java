/*
 * Defines a media item and the Bundle forms of its parts. The item keeps only its id, while the
 * request info and the live settings hold their own fields. Bundle keys are field numbers written
 * in base 36. Each CREATOR reads the keys back with a default for any key that is missing.
 */
package media;

import android.net.Uri;
import android.os.Bundle;

/**
 * A media item: its id, the request that produced it, and its live playback settings. Each part is
 * kept in a Bundle under base-36 keys and rebuilt by its CREATOR.
 */
public final class MediaEntry implements BundleSerializable {
    /**
     * Only the id, under key "0", is read back.
     */
    public static final Factory CREATOR = bundle -> new MediaEntry(bundle.getString(key(0), ""));

    public final String mediaId;

    public MediaEntry(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Base 36 keeps keys short: field 0 is "0", field 35 is "z" and field 36 is "10".
     */
    static String key(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }

    /** What a media item was requested with: a URI, a search query and extras. */
    public static final class RequestInfo implements BundleSerializable {
        /**
         * EMPTY is built from a blank builder, so its uri, query and extras are all null.
         */
        public static final RequestInfo EMPTY = new RequestInfo(new Builder());

        public final Uri uri;
        public final String query;
        public final Bundle extras;

        public RequestInfo(Builder builder) {
            this.uri = builder.uri;
            this.query = builder.query;
            this.extras = builder.extras;
        }

        public static final class Builder {
            public Uri uri;
            public String query;
            public Bundle extras;
        }
    }

    /** Live playback settings: the target offset and the allowed offset and speed ranges. */
    public static final class LiveSettings implements BundleSerializable {
        /**
         * Each setting uses its constructor position, 0 to 4, as its key. A missing key reads as
         * -9223372036854775807 for the offsets or -3.4028235E38 for the speeds, not as zero.
         */
        public static final Factory CREATOR = bundle -> new LiveSettings(
                bundle.getLong(key(0), -9223372036854775807L),
                bundle.getLong(key(1), -9223372036854775807L),
                bundle.getLong(key(2), -9223372036854775807L),
                bundle.getFloat(key(3), -3.4028235E38f),
                bundle.getFloat(key(4), -3.4028235E38f));

        public final long targetOffsetMs;
        public final long minOffsetMs;
        public final long maxOffsetMs;
        public final float minPlaybackSpeed;
        public final float maxPlaybackSpeed;

        public LiveSettings(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed,
                            float maxPlaybackSpeed) {
            this.targetOffsetMs = targetOffsetMs;
            this.minOffsetMs = minOffsetMs;
            this.maxOffsetMs = maxOffsetMs;
            this.minPlaybackSpeed = minPlaybackSpeed;
            this.maxPlaybackSpeed = maxPlaybackSpeed;
        }
    }
}
