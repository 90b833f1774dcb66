// Stands in for PhotoView (com.github.chrisbanes:PhotoView), which is not served: the listener of
// a tap beside the photo (on the view, outside the drawn image).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView view);
}
