/*
 * Static helpers that map an animation fraction to a float or an int value; the class holds no
 * state and cannot be instantiated.
 */
package animation;

/**
 * Linear interpolation for the tab indicators' animations.
 */
public final class AnimationMath {

    private AnimationMath() {
    }

    /**
     * From startValue to endValue while fraction runs from startFraction to endFraction; before
     * that range the start value, after it the end value.
     */
    public static float lerp(float startValue, float endValue, float startFraction, float endFraction, float fraction) {
        if (fraction < startFraction) {
            return startValue;
        }
        if (fraction > endFraction) {
            return endValue;
        }
        // Example: lerp(0, 100, 0.2, 0.6, 0.4) passes both checks and gives 0 + 100 * ((0.4 - 0.2)
        // / (0.6 - 0.2)) = 50.
        return startValue + (endValue - startValue) * ((fraction - startFraction) / (endFraction - startFraction));
    }

    /** The whole number fraction of the way from start to end. */
    public static int lerpInt(float fraction, int start, int end) {
        // Only the offset is rounded, not the sum. Example: lerpInt(0.5f, 0, 5) gives 0 +
        // round(2.5) = 3.
        return start + Math.round(fraction * (end - start));
    }
}
