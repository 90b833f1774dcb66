/*
 * Declares two callback interfaces with no default methods, so every implementer must handle all
 * of their events. Metadata comes from the imported media3 common package.
 */
package player;

import io.bidmachine.media3.common.Metadata;

/**
 * The listener types of the player: each event of the player reaches its listeners through one
 * of these.
 */
public interface Player {

    /** Hears of changes of the player's state, controller and playback info. */
    interface Listener {
        void onStateChanged(int state);

        /**
         * info is an untyped Object, matching PlayerController.info, so receivers cast it
         * themselves.
         */
        void onControllerUpdate(Object info);

        void onPlaybackInfo(PlaybackInfo info);
    }

    /** Hears of the play-when-ready and playback state pair, and of metadata in the stream. */
    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onMetadata(Metadata metadata);
    }
}
