/*
 * Static one-line wrappers over newer Android APIs. They set an audio capture policy (1, allow
 * capture by all), read the MediaFormat width (-1 when absent), set render node outline clipping
 * and disable force dark for a view.
 */
package app.usage;

import android.graphics.RenderNode;
import android.media.AudioAttributes;
import android.media.MediaFormat;
import android.view.View;

public final class PlatformCompat {
    public static void allowCapture(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(1);
    }

    public static int getWidth(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("width", -1);
    }

    public static void clipToOutline(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
