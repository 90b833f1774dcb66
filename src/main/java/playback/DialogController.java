/*
 * Holds two microsecond timing fields and nests the listener type for display changes; nothing in
 * this class computes the values.
 */
package playback;

import android.view.Display;

/**
 * Paces the release of video frames to the display: the refresh interval of the display and how
 * long before a vsync a frame is released. Both are -9223372036854775807 (Long.MIN_VALUE + 1)
 * while unknown.
 */
public final class DialogController {
    /**
     * Test for this exact sentinel, not for <= 0, before using either field as a real interval or
     * offset.
     */
    public long refreshIntervalUs = -9223372036854775807L;
    public long releaseTimeUs = -9223372036854775807L;

    /** Watches the default display. */
    public static final class DisplayHelper {

        /** Told the display to pace frames to, or null when there is none. */
        public interface Listener {
            void updateFrameReleaseTime(Display display);
        }
    }
}
