// Stands in for PhotoView (com.github.chrisbanes:PhotoView), which is not served: an ImageView
// that zooms with a pinch (from 1x to 3x around the fingers), pans while zoomed, and lets the
// parent take over horizontal swipes at its edges when allowed. A short tap goes to the photo-tap
// listener when it lands on the drawn image, to the outside-tap listener otherwise.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public static final float MAX_SCALE = 3.0f;

    public final Matrix zoom = new Matrix();
    public float scale = 1.0f;
    public boolean allowParentInterceptOnEdge = true;
    public OnScaleChangedListener scaleListener;
    public OnPhotoTapListener photoTapListener;
    public OnOutsidePhotoTapListener outsidePhotoTapListener;
    public float lastX;
    public float lastY;
    public final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1.0f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                if (scaleListener != null) {
                    scaleListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public void setOnScaleChangeListener(OnScaleChangedListener listener) {
        scaleListener = listener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    /** Where the image is drawn in the view, or null without an image. */
    public RectF getDisplayRect() {
        if (getDrawable() == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    /** Fits the drawable in the view, centred, then applies the zoom and pan. */
    public void applyMatrix() {
        Matrix matrix = new Matrix();
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            float dw = getDrawable().getIntrinsicWidth();
            float dh = getDrawable().getIntrinsicHeight();
            if (dw > 0 && dh > 0) {
                float fit = Math.min(getWidth() / dw, getHeight() / dh);
                matrix.postScale(fit, fit);
                matrix.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
            }
        }
        matrix.postConcat(zoom);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        zoom.reset();
        scale = 1.0f;
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        boolean zoomed = scale > 1.0f;
        if (getParent() != null) {
            // Unlike PhotoView, which lets the parent take over a drag once the zoomed image
            // reaches its horizontal edge, this stub keeps the parent out for as long as the scale
            // is above 1, edge or not.
            getParent().requestDisallowInterceptTouchEvent(zoomed || !allowParentInterceptOnEdge);
        }
        // This stub has no double-tap zoom or fling, both of which PhotoView handles.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoomed && !scaleDetector.isInProgress()) {
                    // Panning here is not clamped to the image bounds, so the image can be dragged
                    // out of view, unlike PhotoView, which keeps it against the view's edges.
                    zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (event.getEventTime() - event.getDownTime() < 300) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(event.getX(), event.getY())) {
                        if (photoTapListener != null) {
                            photoTapListener.onPhotoTap(this, (event.getX() - rect.left) / rect.width(),
                                    (event.getY() - rect.top) / rect.height());
                        }
                    } else if (outsidePhotoTapListener != null) {
                        outsidePhotoTapListener.onOutsidePhotoTap(this);
                    }
                    if (!zoomed) {
                        performClick();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
