/*
 * Receives a position from the renderer. For kind 28 it posts a task carrying the controller and
 * that position to the controller's handler, so the work runs on the handler's thread rather than
 * the callback's. Any other kind does nothing.
 */
package adprovider;

import app.dlna.EventSource;

import com.welvelix.thvideoplayer.RemotePlayController;

/**
 * The renderer's answer to the remote player, chosen by {@link #kind}. Kind 28: the playback
 * position in milliseconds, stored on the controller on its handler's thread (no listener hears it).
 */
public final class BannerAdProvider implements EventSource.ResultCallback<Long> {
    public final RemotePlayController controller;
    public final int kind;

    public BannerAdProvider(RemotePlayController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onResult(Long position) {
        switch (kind) {
            case 28: {
                controller.handler.post(new androidx.room.whhQzVhJ_2(11, controller, position, null));
                break;
            }
        }
    }
}
