package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

/** Stand-in for HexUtils of the Moloco SDK (not served): only the members this app calls. */
public class HexUtils {
    public static class PlaybackState {
    }
    public static class Position {
        public Position(long p0, long p1) {
        }
        public Position() {
        }
    }
    public static class Progress extends com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.HexUtils {
    }
    public static class StreamConfig extends com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.HexUtils {
    }
}
