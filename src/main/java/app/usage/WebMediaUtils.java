/*
 * Static wrappers that read MediaFormat values (-1 when the key is missing), set a render node's X
 * rotation, and remove a WebView's render process client by passing null.
 */
package app.usage;

import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.webkit.WebView;

public final class WebMediaUtils {
    public static float getFrameRate(MediaFormat mediaFormat) {
        return mediaFormat.getFloat("frame-rate", -1.0f);
    }

    public static int getCaptionServiceNumber(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("caption-service-number", -1);
    }

    public static void setRotationX(RenderNode renderNode, float f) {
        renderNode.setRotationX(f);
    }

    public static void clearWebViewRenderClient(WebView webView) {
        webView.setWebViewRenderProcessClient(null);
    }
}
