/*
 * Maps an animation fraction to a float by piecewise interpolation over an ordered list of
 * keyframe entries. getValue picks a segment: a fast path for exactly two keyframes, extrapolation
 * along the first or last pair for fractions at or beyond 0 and 1, or a forward scan for the
 * bracketing pair. The segment's local fraction then goes to the shared evaluator if one is set,
 * otherwise to FormatHelper.lerp. clone rebuilds an independent set from copied entries.
 */
package app.animation.keyframe;

import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.FormatHelper;

public final class KeyframeSet extends KeyframesBase {

    /**
     * Cached endpoints of the two-keyframe path, filled on the first getValue call while firstRun
     * is true and reused afterwards.
     */
    public float startValue;
    public float deltaValue;
    public float endValue;
    public boolean firstRun;

    /**
     * Requires at least one entry, since get(0) throws on an empty list; keyframeCount is fixed
     * here and must stay in step with the list.
     */
    public KeyframeSet(Keyframe.KeyframeEntry... keyframes) {
        keyframeCount = keyframes.length;
        ArrayList<Keyframe> keyframesList = new ArrayList<Keyframe>();
        this.keyframes = keyframesList;

        keyframesList.addAll(Arrays.asList(keyframes));
        Keyframe firstKeyframe = keyframesList.get(0);

        // The last entry's interpolator becomes the set-wide one, used only by the two-keyframe
        // path of getValue.
        interpolator = keyframesList.get(keyframesList.size() - 1).interpolator;
        firstRun = true;
    }

    public final float getValue(float fraction) {
        ArrayList list = keyframes;
        int n = keyframeCount;

        if (n == 2) {

            // Two keyframes: start value and delta are cached on first use
            if (firstRun) {
                firstRun = false;
                startValue = ((Keyframe.KeyframeEntry) list.get(0)).value;
                endValue = ((Keyframe.KeyframeEntry) list.get(1)).value;
                deltaValue = endValue - startValue;
            }

            TimeInterpolator timeInterpolator = interpolator;
            if (timeInterpolator != null) {
                fraction = timeInterpolator.getInterpolation(fraction);
            }

            TypeEvaluator typeEvaluator = evaluator;
            if (typeEvaluator == null) {
                // Example: start 10 and end 30 give delta 20, so an interpolated fraction of 0.25
                // returns 0.25 * 20 + 10 = 15.
                return (fraction * deltaValue) + startValue;
            }

            return ((Number) typeEvaluator.evaluate(fraction, startValue, endValue)).floatValue();

        } else if (fraction <= 0.0f) {

            TimeInterpolator timeInterpolator;
            TypeEvaluator typeEvaluator;
            Keyframe.KeyframeEntry keyframeEntry0 = (Keyframe.KeyframeEntry) list.get(0);
            Keyframe.KeyframeEntry keyframeEntry1 = (Keyframe.KeyframeEntry) list.get(1);
            float value0 = keyframeEntry0.value;
            float value1 = keyframeEntry1.value;
            float fraction0 = keyframeEntry0.fraction;
            float fraction1 = keyframeEntry1.fraction;
            // The end keyframe's interpolator acts on the raw fraction before it is normalised to
            // the segment.
            timeInterpolator = keyframeEntry1.interpolator;

            if (timeInterpolator != null) {
                fraction = timeInterpolator.getInterpolation(fraction);
            }

            // With fractions 0 and 0.5 and no interpolator, an input of -0.1 gives (-0.1 - 0) /
            // 0.5 = -0.2, extrapolating before the first keyframe.
            float f6 = (fraction - fraction0) / (fraction1 - fraction0);
            typeEvaluator = evaluator;

            if (typeEvaluator == null) {
                return FormatHelper.lerp(value1, value0, f6, value0);
            }

            return ((Number) typeEvaluator.evaluate(f6, Float.valueOf(value0), Float.valueOf(value1))).floatValue();

        } else if (fraction >= 1.0f) {

            Keyframe.KeyframeEntry keyframeEntry = (Keyframe.KeyframeEntry) list.get(n - 2);
            Keyframe.KeyframeEntry keyframeEntry1 = (Keyframe.KeyframeEntry) list.get(n - 1);
            float value0 = keyframeEntry.value;
            float value1 = keyframeEntry1.value;
            float fraction0 = keyframeEntry.fraction;
            float fraction1 = keyframeEntry1.fraction;
            TimeInterpolator timeInterpolator = keyframeEntry1.interpolator;

            if (timeInterpolator != null) {
                fraction = timeInterpolator.getInterpolation(fraction);
            }

            // Example: last segment from 0.5 to 1.0 and input 1.2 with no interpolator give (1.2 -
            // 0.5) / 0.5 = 1.4, a local fraction past the end.
            fraction = (fraction - fraction0) / (fraction1 - fraction0);
            TypeEvaluator typeEvaluator = evaluator;

            if (typeEvaluator == null) {
                return FormatHelper.lerp(value1, value0, fraction, value0);
            }
            return ((Number) typeEvaluator.evaluate(fraction, Float.valueOf(value0), Float.valueOf(value1))).floatValue();
        } else {

            Keyframe.KeyframeEntry keyframe = (Keyframe.KeyframeEntry) list.get(0);
            int keyframeIndex = 1;
            while (keyframeIndex < n) {

                Keyframe.KeyframeEntry nextKeyframe = (Keyframe.KeyframeEntry) list.get(keyframeIndex);
                if (fraction < nextKeyframe.fraction) {

                    TimeInterpolator timeInterpolator = nextKeyframe.interpolator;
                    if (timeInterpolator != null) {
                        // The interpolator of the segment's end keyframe acts on the global
                        // fraction, not on the local one computed below.
                        fraction = timeInterpolator.getInterpolation(fraction);
                    }

                    float fraction0 = keyframe.fraction;
                    float fraction1 = nextKeyframe.fraction;
                    // Example: keyframes at 0, 0.4 and 1.0 with input 0.7 stop at index 2, giving
                    // (0.7 - 0.4) / 0.6 = 0.5.
                    float f8 = (fraction - fraction0) / (fraction1 - fraction0);
                    float value0 = keyframe.value;
                    float value1 = nextKeyframe.value;

                    TypeEvaluator typeEvaluator = evaluator;
                    if (typeEvaluator == null) {
                        return FormatHelper.lerp(value1, value0, f8, value0);
                    }

                    return ((Number) typeEvaluator.evaluate(f8, Float.valueOf(value0), Float.valueOf(value1))).floatValue();
                }

                keyframeIndex++;
                keyframe = nextKeyframe;
            }

            // Reached only when no keyframe fraction exceeds the input, for instance when the last
            // keyframe sits below 1; the last keyframe's own value is returned.
            return ((Keyframe) list.get(n - 1)).getValue().floatValue();
        }
    }

    /**
     * The new set starts with firstRun true and no evaluator, because only the constructor's state
     * is set; every entry must be a KeyframeEntry or the cast throws.
     */
    @Override
    public final KeyframeSet clone() {

        ArrayList<Keyframe> originKeyframes = keyframes;
        int n = originKeyframes.size();

        Keyframe.KeyframeEntry[] keyframeEntries = new Keyframe.KeyframeEntry[n];
        for (int i = 0; i < n; i++) {
            keyframeEntries[i] = (Keyframe.KeyframeEntry) originKeyframes.get(i).copy();
        }

        return new KeyframeSet(keyframeEntries);
    }
}
