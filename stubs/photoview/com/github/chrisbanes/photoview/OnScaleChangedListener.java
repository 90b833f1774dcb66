// Stands in for PhotoView (com.github.chrisbanes:PhotoView), which is not served: the scale listener.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
