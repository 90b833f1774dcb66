/*
 * A single static float helper.
 */
package app.util;

/**
 * Number helpers of the animations.
 */
public final class FormatHelper {

    /**
     * The value a fraction of the way from start to end, called as lerp(end, start, fraction,
     * start): (end - start) * fraction + offset.
     */
    public static float lerp(float end, float start, float fraction, float offset) {
        // Worked example: lerp(10, 2, 0.25, 2) is 8 × 0.25 + 2 = 4.
        return (end - start) * fraction + offset;
    }
}
