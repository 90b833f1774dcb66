/*
 * Callback contract with a single method, taking a duration in microseconds plus seekable and live
 * flags.
 */
package app.media;

/**
 * Hears when a media source learns its duration, seekability and whether it is live.
 */
public interface MediaSourceCallback {
    void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
}
