/*
 * Describes a playable timeline as windows. A Slot is one window, and set overwrites all of its
 * fields, so one Slot object can be filled again for each window that is read.
 */
package media;

/** A media timeline, made of windows (slots) that can be played. */
public final class MediaTimeline {

    /** One window of a timeline: what it plays, where it starts and how it may be played. */
    public static final class Slot implements BundleSerializable {
        /** Marks a slot read back from a Bundle. */
        public static final Object MARKER = new Object();
        /** The id of a slot that has none of its own. */
        public static final Object DEFAULT_ID = new Object();

        public Object uid;
        public MediaEntry mediaEntry;
        public Object manifest;
        /**
         * Start times and the epoch offset are in milliseconds, while positions and the duration
         * are in microseconds: durationUs 5000000 is five seconds.
         */
        public long presentationStartTimeMs;
        public long windowStartTimeMs;
        public long elapsedRealtimeEpochOffsetMs;
        public boolean isSeekable;
        public boolean isDynamic;
        public MediaEntry.LiveSettings liveSettings;
        public long defaultPositionUs;
        public long durationUs;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long positionInFirstPeriodUs;
        public boolean placeholder;

        /** Sets every field of the slot and returns it. */
        public Slot set(Object uid, MediaEntry mediaEntry, Object manifest, long presentationStartTimeMs,
                        long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, boolean isSeekable,
                        boolean isDynamic, MediaEntry.LiveSettings liveSettings, long defaultPositionUs,
                        long durationUs, int firstPeriodIndex, int lastPeriodIndex, long positionInFirstPeriodUs) {
            // set takes every field except placeholder and returns the slot, so the call can be
            // chained or returned directly.
            this.uid = uid;
            this.mediaEntry = mediaEntry;
            this.manifest = manifest;
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.liveSettings = liveSettings;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            this.positionInFirstPeriodUs = positionInFirstPeriodUs;
            // placeholder is always reset, so a reused slot that was a placeholder comes out with
            // the flag false.
            this.placeholder = false;
            return this;
        }
    }
}
