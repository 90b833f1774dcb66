/*
 * Runs once the renderer reports whether its control is ready. If it is not ready, failure is
 * reported at once. Otherwise the player is marked as not playing, and a background PauseTask
 * reports its own result to the listener.
 */
package admob;

import app.dlna.EventSource;
import app.dlna.PauseTask;
import app.player.ToggleListener;

import com.welvelix.thvideoplayer.RemotePlayController;

/**
 * A renderer call that waits for the renderer control to be ready, chosen by {@link #kind}.
 * Kind 6: stopping playback on the TV (the renderer is paused; DLNA has no state the player
 * keeps after a stop); the listener hears whether it worked.
 */
public final class AdmobRequest implements EventSource.EventListener2 {
    public final int kind;
    public final RemotePlayController player;
    public final ToggleListener listener;

    public AdmobRequest(int kind, RemotePlayController player, ToggleListener listener) {
        this.kind = kind;
        this.player = player;
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean ready) {
        // listener is used without a null check, so one must be supplied.
        if (!ready) {
            listener.onToggled(false);
            return;
        }
        // playing is cleared before the pause is tried, so it stays false even if the pause then
        // fails.
        player.playing = false;
        EventSource.runInBackground(new PauseTask(player.player, listener::onToggled));
    }
}
