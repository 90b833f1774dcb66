/*
 * An immutable description of a stream's duration in microseconds and of whether it can be seeked.
 */
package app.extractor;

/**
 * Where a stream can be seeked: its duration and whether seeking is possible.
 */
public class SeekMap {
    public final long durationUs;
    public final boolean isSeekable;

    public SeekMap(long durationUs, boolean isSeekable) {
        this.durationUs = durationUs;
        this.isSeekable = isSeekable;
    }

    /** A stream that cannot be seeked. */
    public static final class Unseekable extends SeekMap {
        /**
         * Keeps the duration but fixes isSeekable to false.
         */
        public Unseekable(long durationUs) {
            super(durationUs, false);
        }
    }
}
