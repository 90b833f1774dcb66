/*
 * Static helpers that each wrap one Android framework call: render node elevation, outline and
 * spot shadow color, gesture insets on a window insets builder, a fixed codec performance point,
 * video thumbnails, saving styled-attribute data on a ViewPager2, and clearing a shortcut's
 * long-lived flag.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.media.MediaCodecInfo;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.WindowInsets;

import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.IOException;

public final class nvJULBLc_2 {
    public static void applyElevation(RenderNode renderNode, float f) {
        renderNode.setElevation(f);
    }

    public static void applyOutline(RenderNode renderNode, android.graphics.Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void applySpotShadowColor(RenderNode renderNode, int i) {
        renderNode.setSpotShadowColor(i);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint720p() {
        MediaCodecInfo.VideoCapabilities.PerformancePoint performancePoint;
        // Width 1280, height 720 and 60 frames per second; each call builds a new point with these
        // same values.
        performancePoint = new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
        return performancePoint;
    }

    public static Bitmap createVideoThumbnail(File file, Size size) throws IOException {
        Bitmap bitmapCreateVideoThumbnail;
        // A null cancellation signal means extraction cannot be cancelled; decoding failures
        // surface as IOException.
        bitmapCreateVideoThumbnail = ThumbnailUtils.createVideoThumbnail(file, size, null);
        return bitmapCreateVideoThumbnail;
    }

    public static void saveStyleableAttributes(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        // Both defStyleAttr and defStyleRes are passed as 0, so the saved data names no default
        // style attribute or style resource.
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, 0);
    }

    public static void setNotLongLived(ShortcutInfo.Builder builder) {
        builder.setLongLived(false);
    }
}
