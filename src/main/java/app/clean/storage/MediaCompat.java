/*
 * Static one-call wrappers for SSL session tickets, RenderNode clipping and two MediaFormat
 * lookups.
 */
package app.clean.storage;

import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class MediaCompat {
    public static void enableSessionTickets(final SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static void setClipToBounds(final RenderNode renderNode, final boolean clipToBounds) {
        renderNode.setClipToBounds(clipToBounds);
    }

    /**
     * Returns Long.MAX_VALUE when the format lacks the subsample-offset-us-long key.
     */
    public static long getSubsampleOffsetUs(final MediaFormat mediaFormat) {
        return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }

    /**
     * Returns -1 when the format has no channel-count key.
     */
    public static int getChannelCount(final MediaFormat mediaFormat) {
        return mediaFormat.getInteger("channel-count", -1);
    }
}
