/*
 * An animation keyframe is a value plus an optional interpolator, and it has one concrete float
 * form that places its value at a fraction of the run. Callers read the value boxed as a Number.
 * They call copy to get a separate keyframe with the same fraction, value and interpolator
 * reference.
 */
package app.animation.keyframe;

import android.view.animation.Interpolator;

/**
 * One keyframe of an animation: its value, and the interpolator that shapes the run up to it.
 */
public abstract class Keyframe {

    /**
     * Null unless a caller sets it; copy shares this same object rather than cloning it.
     */
    public Interpolator interpolator;

    public abstract Number getValue();

    public abstract Keyframe copy();

    /** A float value at a fraction (0 to 1) of the animation. */
    public static final class KeyframeEntry extends Keyframe {

        public float fraction;
        public float value;

        public KeyframeEntry(float fraction, float value) {
            this.fraction = fraction;
            this.value = value;
        }

        @Override
        public Number getValue() {
            return Float.valueOf(this.value);
        }

        @Override
        public Keyframe copy() {
            KeyframeEntry entry = new KeyframeEntry(this.fraction, this.value);
            entry.interpolator = this.interpolator;
            return entry;
        }
    }
}
