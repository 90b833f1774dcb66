/*
 * Passes uri as the seek target to DlnaUtils.seek on the current device and reports the result to
 * the player's seekListener.
 */
package app.dlna;

import avtransport.DlnaUtils;

public final class ValidateUriTask implements Runnable {
    public final EventSource player;
    public final String uri;

    public ValidateUriTask(EventSource player, String uri) {
        this.player = player;
        this.uri = uri;
    }

    @Override
    public final void run() {
        EventSource player = this.player;
        EventSource.EventListener2 listener = player.seekListener;
        // With no seekListener set, no seek request is sent.
        if (listener != null) {
            upnp.DlnaDevice device = player.currentDevice.device;
            player.dlnaUtils.getClass();
            listener.onComplete(DlnaUtils.seek(device, uri));
        }
    }
}
