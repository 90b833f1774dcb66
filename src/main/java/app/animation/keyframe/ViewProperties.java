/*
 * Defines named float and int properties that read and write a view's transform through the object
 * ViewTransformAnimation.attach returns for it. The float setters other than alpha share one
 * sequence: when a change is needed, call updateBounds, write the field, then call
 * invalidateBounds; alpha instead asks the view itself to redraw. The x and y properties convert
 * between absolute positions and translations using the view's left and top, and the scroll
 * properties override only the getter, reading straight from the view. When the view reference
 * yields null, the x, y and scroll getters return zero.
 */
package app.animation.keyframe;

import android.view.View;

import app.anim.ViewTransformAnimation;
import app.animation.property.ViewFloatProperty;
import app.animation.property.ViewIntProperty;

public final class ViewProperties {

    /**
     * Created once in the static block; every object passed to get or setValue must be a View, or
     * the cast throws ClassCastException.
     */
    public static final ViewFloatProperty ALPHA;
    public static final ViewFloatProperty PIVOT_X;
    public static final ViewFloatProperty PIVOT_Y;
    public static final ViewFloatProperty TRANSLATION_X;
    public static final ViewFloatProperty TRANSLATION_Y;
    public static final ViewFloatProperty ROTATION;
    public static final ViewFloatProperty ROTATION_X;
    public static final ViewFloatProperty ROTATION_Y;
    public static final ViewFloatProperty SCALE_X;
    public static final ViewFloatProperty SCALE_Y;
    public static final ViewIntProperty SCROLL_X;
    public static final ViewIntProperty SCROLL_Y;
    public static final ViewFloatProperty X;
    public static final ViewFloatProperty Y;

    static {
        // Each anonymous subclass pairs a boxed getter with a primitive float setter for one
        // stored field.
        ALPHA = new ViewFloatProperty("alpha") {
            @Override
            public final Object get(Object obj) {
                // Reads the stored alpha field rather than asking the view.
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).alpha);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);

                // Unlike the transform setters, alpha skips updateBounds and invalidateBounds; it
                // only changes the field and, while the view is reachable, calls invalidate.
                if (instance.alpha != f) {
                    instance.alpha = f;
                    // A null view means the new alpha is kept in the field but no redraw is
                    // requested.
                    View target = (View) instance.viewRef.get();
                    if (target != null) { target.invalidate(); }
                }
            }
        };
        PIVOT_X = new ViewFloatProperty("pivotX") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).pivotX);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                // Runs even when the value matches while hasPivot is still false: setting pivotX
                // to 0 on an instance whose pivotX is already 0 still runs once, then marks
                // hasPivot so later equal values are skipped.
                if (!instance.hasPivot || instance.pivotX != f) {
                    // updateBounds is called while the old value is still stored and
                    // invalidateBounds after the new one is written; every transform setter below
                    // keeps this order.
                    instance.updateBounds();
                    instance.hasPivot = true;
                    instance.pivotX = f;
                    instance.invalidateBounds();
                }
            }
        };
        PIVOT_Y = new ViewFloatProperty("pivotY") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).pivotY);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                // hasPivot is one flag shared with PIVOT_X, so setting either axis first switches
                // it for both.
                if (!instance.hasPivot || instance.pivotY != f) {
                    instance.updateBounds();
                    instance.hasPivot = true;
                    instance.pivotY = f;
                    instance.invalidateBounds();
                }
            }
        };
        TRANSLATION_X = new ViewFloatProperty("translationX") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).translationX);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                // Exact float comparison; a NaN input never equals the stored value, so it repeats
                // the bounds calls on every set.
                if (instance.translationX != f) {
                    instance.updateBounds();
                    instance.translationX = f;
                    instance.invalidateBounds();
                }
            }
        };
        TRANSLATION_Y = new ViewFloatProperty("translationY") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).translationY);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                if (instance.translationY != f) {
                    instance.updateBounds();
                    instance.translationY = f;
                    instance.invalidateBounds();
                }
            }
        };
        // Absolute horizontal position, computed as the view's left plus translationX.
        X = new ViewFloatProperty("x") {
            @Override
            public final Object get(Object obj) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                View target = (View) instance.viewRef.get();
                // With the view gone the getter reports 0 rather than the stored translation.
                if (target == null) {
                    return Float.valueOf(0.0f);
                }
                // getLeft returns an int, cast to float before adding the translation.
                return Float.valueOf(((float) target.getLeft()) + instance.translationX);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                View target = (View) instance.viewRef.get();
                if (target != null) {
                    // Converts the absolute x into a translation: with left 100, setting x to 150
                    // stores translationX 50. If the view is gone nothing is written.
                    f -= (float) target.getLeft();
                    if (instance.translationX != f) {
                        instance.updateBounds();
                        instance.translationX = f;
                        instance.invalidateBounds();
                    }
                }
            }
        };
        // Vertical counterpart of X, using the view's top and translationY.
        Y = new ViewFloatProperty("y") {
            @Override
            public final Object get(Object obj) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                View target = (View) instance.viewRef.get();
                if (target == null) {
                    return Float.valueOf(0.0f);
                }
                return Float.valueOf(((float) target.getTop()) + instance.translationY);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                View target = (View) instance.viewRef.get();
                if (target != null) {
                    // Example: top 40 and y 25 give translationY -15.
                    f -= (float) target.getTop();
                    if (instance.translationY != f) {
                        instance.updateBounds();
                        instance.translationY = f;
                        instance.invalidateBounds();
                    }
                }
            }
        };
        // Plain rotation is stored in the rotationZ field.
        ROTATION = new ViewFloatProperty("rotation") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).rotationZ);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                if (instance.rotationZ != f) {
                    instance.updateBounds();
                    instance.rotationZ = f;
                    instance.invalidateBounds();
                }
            }
        };
        ROTATION_X = new ViewFloatProperty("rotationX") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).rotationX);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                if (instance.rotationX != f) {
                    instance.updateBounds();
                    instance.rotationX = f;
                    instance.invalidateBounds();
                }
            }
        };
        // rotationX, rotationY and rotationZ are separate fields, so the three rotation properties
        // never overwrite one another.
        ROTATION_Y = new ViewFloatProperty("rotationY") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).rotationY);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                if (instance.rotationY != f) {
                    instance.updateBounds();
                    instance.rotationY = f;
                    instance.invalidateBounds();
                }
            }
        };
        // Scale setters follow the same compare, updateBounds, write, invalidateBounds sequence as
        // translation.
        SCALE_X = new ViewFloatProperty("scaleX") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).scaleX);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                if (instance.scaleX != f) {
                    instance.updateBounds();
                    instance.scaleX = f;
                    instance.invalidateBounds();
                }
            }
        };
        SCALE_Y = new ViewFloatProperty("scaleY") {
            @Override
            public final Object get(Object obj) {
                return Float.valueOf(ViewTransformAnimation.attach((View) obj).scaleY);
            }

            @Override
            public final void setValue(Object obj, float f) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                if (instance.scaleY != f) {
                    instance.updateBounds();
                    instance.scaleY = f;
                    instance.invalidateBounds();
                }
            }
        };
        // Only get is overridden; it reads the view's live scroll offset rather than a stored
        // field, returning 0 once the view is gone.
        SCROLL_X = new ViewIntProperty("scrollX") {
            @Override
            public final Object get(Object obj) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                View target = (View) instance.viewRef.get();
                if (target == null) {
                    return Integer.valueOf(0);
                }
                return Integer.valueOf(target.getScrollX());
            }
        };
        // Vertical counterpart, reading getScrollY.
        SCROLL_Y = new ViewIntProperty("scrollY") {
            @Override
            public final Object get(Object obj) {
                ViewTransformAnimation instance = ViewTransformAnimation.attach((View) obj);
                View target = (View) instance.viewRef.get();
                if (target == null) {
                    return Integer.valueOf(0);
                }
                return Integer.valueOf(target.getScrollY());
            }
        };
    }
}
