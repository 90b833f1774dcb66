package io.bidmachine.media3.exoplayer;

/** Stand-in for ExoPlayerImplInternal of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class ExoPlayerImplInternal {
    public static void nvJULBLc(io.bidmachine.media3.exoplayer.ExoPlayerImplInternal p0, io.bidmachine.media3.exoplayer.PlayerMessage p1) {
    }
    public static class PlaybackInfoUpdate {
    }
    public static interface PlaybackInfoUpdateListener {
        /**
         * A no-op by default here, while media3 leaves it abstract.
         */
        default void onPlaybackInfoUpdate(io.bidmachine.media3.exoplayer.ExoPlayerImplInternal.PlaybackInfoUpdate playbackInfoUpdate) {
        }
    }
}
