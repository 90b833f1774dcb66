/*
 * Passes a renderer completion result straight to a ToggleListener. When no listener is set, the
 * result is dropped.
 */
package admob;

import app.dlna.EventSource;
import app.player.ToggleListener;

import com.welvelix.thvideoplayer.RemotePlayController;

/**
 * The renderer's answer to a player request, chosen by {@link #kind}. Kind 10: the TV paused;
 * the listener hears whether it worked.
 */
public final class AdmobCallback implements EventSource.EventListener2 {
    public final int kind;
    public final RemotePlayController player;
    public final ToggleListener listener;

    public AdmobCallback(int kind, RemotePlayController player, ToggleListener listener) {
        this.kind = kind;
        this.player = player;
        this.listener = listener;
    }

    @Override
    public void onComplete(boolean success) {
        if (listener != null) {
            listener.onToggled(success);
        }
    }
}
