/*
 * Casts a remote URI unchanged. It sets the URI as the current device's transport URI, marks the
 * player TRANSITIONING, waits three seconds, records transitionStartTime and then sends play,
 * reporting each outcome to castUrlListener. The sequence matches SetMediaUriTask, but with the
 * URI as given and its own listener.
 */
package app.dlna;

import android.os.SystemClock;

import avtransport.DlnaUtils;

public final class SetUriTask implements Runnable {
    public final EventSource player;
    public final String uri;

    public SetUriTask(EventSource player, String uri) {
        this.player = player;
        this.uri = uri;
    }

    @Override
    public final void run() {
        EventSource player = this.player;
        DlnaUtils utils = player.dlnaUtils;
        upnp.DlnaDevice device = player.currentDevice.device;
        String uri = this.uri;
        utils.getClass();
        // On failure the state and the timestamp stay untouched, and the listener, if set,
        // receives false.
        if (!DlnaUtils.setAvTransportUri(device, uri)) {
            EventSource.LOG.error("Fail to setAVTransportURI", null);
            EventSource.EventListener2 listener = this.player.castUrlListener;
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }
        this.player.currentState = EventSource.DeviceState.TRANSITIONING;
        // Wait before starting playback
        try {
            // The pause blocks the calling thread; an interruption is only printed and does not
            // cancel playback.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.player.transitionStartTime = SystemClock.elapsedRealtime();
        EventSource player1 = this.player;
        // With no listener at this point the play request is skipped, so the URI is set but
        // playback is not started.
        EventSource.EventListener2 listener = player1.castUrlListener;
        if (listener != null) {
            DlnaUtils utils1 = player1.dlnaUtils;
            upnp.DlnaDevice device1 = player1.currentDevice.device;
            utils1.getClass();
            listener.onComplete(DlnaUtils.play(device1));
        }
    }
}
