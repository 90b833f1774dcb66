/*
 * Handles the result of a play-on-TV step: it clears the remote controller's playing flag and logs
 * the result. It then posts a DeferredPlayerAction, carrying the stored position, controller,
 * listener and result, to the controller's handler.
 */
package app.player;

import app.dlna.EventSource;

import com.welvelix.thvideoplayer.RemotePlayController;

public final class PlayOnTvCallback implements EventSource.EventListener2 {
    public final RemotePlayController player;
    public final int position;
    public final ToggleListener source;

    public PlayOnTvCallback(RemotePlayController player, int position, ToggleListener source) {
        this.player = player;
        this.position = position;
        this.source = source;
    }

    @Override
    public final void onComplete(boolean localSubtitle) {
        player.playing = false;
        RemotePlayController.LOG.info("playLocalVideo to TV: " + localSubtitle);
        player.handler.post(new DeferredPlayerAction(position, player, source, localSubtitle));
    }
}
