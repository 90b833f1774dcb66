/*
 * Shared keyframe state: count, entries, optional evaluator and interpolator, with a text form of
 * the values.
 */
package app.animation.keyframe;

import android.view.animation.Interpolator;

import java.util.ArrayList;

import util.ViewInflater;

public class KeyframesBase {

    public int keyframeCount;
    public TypeEvaluator evaluator;
    public ArrayList<Keyframe> keyframes;
    public Interpolator interpolator;

    @Override
    public final String toString() {
        // Output starts with one space and adds each value plus two spaces, for the first
        // keyframeCount entries only.
        String s = " ";
        for (int i = 0; i < keyframeCount; i++) {
            StringBuilder sb = ViewInflater.createBuilder(s);
            sb.append(((Keyframe) keyframes.get(i)).getValue());
            sb.append("  ");
            s = sb.toString();
        }
        return s;
    }
}
