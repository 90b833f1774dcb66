package app.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Applies alpha, rotation, scale and translation to a view through a
 * zero-length animation that keeps its transformation after it ends.
 * One instance is kept per view, see {@link #attach(android.view.View)}.
 *
 * <p>This animation does not invalidate the view on creation.</p>
 */
public final class ViewTransformAnimation extends Animation {

    public static final boolean isPreHoneycomb;
    public static final WeakHashMap<View, ViewTransformAnimation> instances;

    static {
        // Build.VERSION.SDK holds the API level as a string, so it is parsed here. Levels below 11
        // mark pre-Honeycomb platforms. A non-numeric value would make class initialisation fail.
        isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK) < 11;
        // Keys are held weakly. Each value reaches its view only through a WeakReference, so an
        // entry never keeps its own key alive.
        instances = new WeakHashMap<>();
    }

    public final Camera camera;

    public final WeakReference<View> viewRef;

    // transform pivot points
    public boolean hasPivot;
    public float pivotX;
    public float pivotY;

    // transform property values
    public float alpha;
    public float scaleX;
    public float scaleY;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public float translationX;
    public float translationY;

    // bounds of the transformed view before the latest change
    public final RectF originalBounds;

    // bounds of the transformed view after the latest change
    public final RectF dirtyBounds;

    // scratch matrix used for bounds computation
    public final Matrix transformMatrix;

    /**
     * Constructs an animation with default values and zero duration that keeps
     * its transformation after it ends, and sets it on the given view.
     */
    public ViewTransformAnimation(final View view) {
        // Zero duration together with fill-after applies the transformation at once and keeps it
        // after the animation ends.
        setDuration(0);

        setFillAfter(true);

        camera = new Camera();

        // Alpha and scale start at 1. Rotation, translation and pivot stay 0, so a new instance
        // leaves the view unchanged.
        alpha = 1;
        scaleX = 1;
        scaleY = 1;
        originalBounds = new RectF();
        dirtyBounds = new RectF();
        transformMatrix = new Matrix();

        view.setAnimation(this);

        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Returns the {@link ViewTransformAnimation} of the specified view, creating and
     * attaching a new one when the view has none or currently runs another animation.
     *
     * @param view The view that will be associated with the transform animation
     */
    public static ViewTransformAnimation attach(final View view) {
        ViewTransformAnimation viewAnimation = instances.get(view);
        // A new instance is created when the view has since been given another animation. Property
        // writes to the stored instance would otherwise no longer reach the view.
        if (viewAnimation == null || viewAnimation != view.getAnimation()) {
            viewAnimation = new ViewTransformAnimation(view);
            instances.put(view, viewAnimation);
        }
        return viewAnimation;
    }

    /**
     * Invalidates the view's parent region bound by current and
     * previously animated view boundaries.
     */
    public final void invalidateBounds() {
        final View view = viewRef.get();
        if (view != null) {
            // Invalidation goes through the parent, and the cast assumes the parent is a View.
            if (view.getParent() != null) {
                final RectF bounds = dirtyBounds;
                computeBounds(bounds, view);
                // The union also redraws the area the view covered before the change. This only
                // works if updateBounds ran before the properties were modified.
                bounds.union(originalBounds);

                // round outwards so that sub-pixel edges are included on invalidation
                ((View) view.getParent()).invalidate((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                        (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
            }
        }
    }

    @Override
    public final void applyTransformation(final float interpolatedTime, final Transformation t) {
        final View view = viewRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            applyMatrix(t.getMatrix(), view);
        }
    }

    /**
     * Applies the transformation associated with this animation, and any of its defined properties, to the
     * supplied matrix.
     * @param outMatrix The matrix to which the transformation should be applied
     * @param view The view whose size is used for the transformation
     */
    public final void applyMatrix(final Matrix outMatrix, final View view) {
        final float width = view.getWidth(), height = view.getHeight();
        // Without an explicit pivot, the view centre is used.
        final float px = hasPivot ? pivotX : width / 2;
        final float py = hasPivot ? pivotY : height / 2;
        final boolean isTransformedX = rotationX != 0;
        final boolean isTransformedY = rotationY != 0;
        final boolean isTransformedZ = rotationZ != 0;
        if (isTransformedX || isTransformedY || isTransformedZ) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(outMatrix);
            camera.restore();

            // Shifting by the pivot before and after the camera matrix makes the rotation turn
            // around the pivot instead of the origin.
            outMatrix.preTranslate(-px, -py);
            outMatrix.postTranslate(px, py);
        }

        final float sx = scaleX;
        final float sy = scaleY;
        if (sx != 1 || sy != 1) {
            outMatrix.postScale(sx, sy);
            // shift back so that scaling happens around the pivot
            outMatrix.postTranslate(-((sx * width - width) * (px / width)), -((sy * height - height) * (py / height)));
        }
        // Translation is added last, so it is neither scaled nor rotated.
        outMatrix.postTranslate(translationX, translationY);
    }

    /**
     * Updates the value of the supplied bounds parameter with the dimensions of
     * supplied view's drawable area after the current transformations have been
     * applied.
     */
    public final void computeBounds(final RectF outBounds, final View view) {
        final int w = view.getWidth(), h = view.getHeight();
        outBounds.set(0, 0, w, h);

        final Matrix transformMatrix = this.transformMatrix;
        // Without rotation, applyMatrix only post-concatenates, so any old matrix content would
        // leak into the result.
        transformMatrix.reset();
        applyMatrix(transformMatrix, view);

        transformMatrix.mapRect(outBounds);
        // mapRect yields view-local coordinates. Offsetting by left and top moves them into the
        // parent's space, where invalidation happens.
        outBounds.offset(view.getLeft(), view.getTop());

        // keep the rectangle sorted
        if (outBounds.right < outBounds.left) {
            final float v = outBounds.right; outBounds.right = outBounds.left; outBounds.left = v;
        }
        if (outBounds.bottom < outBounds.top) {
            final float v = outBounds.bottom; outBounds.bottom = outBounds.top; outBounds.top = v;
        }
    }

    /**
     * Stores the view's current transformed bounds so that the next
     * invalidation also covers them.
     */
    public final void updateBounds() {
        final View view = viewRef.get();
        if (view != null) {
            // Call this before changing any property, so the next invalidateBounds also clears the
            // old area.
            computeBounds(originalBounds, view);
        }
    }
}
