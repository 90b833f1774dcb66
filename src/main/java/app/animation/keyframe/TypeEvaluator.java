/*
 * Computes a value between two numeric endpoints at a given fraction.
 */
package app.animation.keyframe;

public interface TypeEvaluator<T> {

    Object evaluate(float fraction, Number startValue, Number endValue);
}
