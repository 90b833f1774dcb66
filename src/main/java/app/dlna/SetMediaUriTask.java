/*
 * Casts a local file. It builds an HTTP URL for the file on port 8387 of the given host, sets that
 * URL as the current device's transport URI, waits, then starts playback and reports through
 * castFileListener. The player is marked TRANSITIONING and stamped with transitionStartTime so
 * that TransportStateTask treats an early STOPPED as still starting.
 */
package app.dlna;

import android.net.Uri;
import android.os.SystemClock;

import avtransport.DlnaUtils;

import java.io.File;

public final class SetMediaUriTask implements Runnable {
    public final EventSource player;
    public final String hostAddress;
    public final File file;

    public SetMediaUriTask(EventSource player, String hostAddress, File file) {
        this.player = player;
        this.hostAddress = hostAddress;
        this.file = file;
    }

    @Override
    public final void run() {
        EventSource player = this.player;
        DlnaUtils utils = player.dlnaUtils;
        upnp.DlnaDevice device = player.currentDevice.device;
        // Only the file name is encoded and appended; e.g. a file named a b.mp3 ends the URL with
        // /a%20b.mp3.
        String url = "http://" + hostAddress + ":8387/" + Uri.encode(file.getName());
        utils.getClass();
        if (!DlnaUtils.setAvTransportUri(device, url)) {
            EventSource.LOG.error("Fail to setAVTransportURI", null);
            EventSource.EventListener2 listener = this.player.castFileListener;
            if (listener != null) {
                listener.onComplete(false);
            }
            return;
        }
        // Set before the wait, so state queries made during the pause already see TRANSITIONING.
        this.player.currentState = EventSource.DeviceState.TRANSITIONING;
        // Wait before starting playback
        try {
            // The three-second pause blocks this thread; an interruption is only printed, and
            // playback still goes ahead.
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The stamp is taken after the wait, so the 30-second grace in TransportStateTask counts
        // from the play request.
        this.player.transitionStartTime = SystemClock.elapsedRealtime();
        EventSource player1 = this.player;
        // castFileListener is read again after the wait; if it is null by then, play is never
        // sent.
        EventSource.EventListener2 listener = player1.castFileListener;
        if (listener != null) {
            DlnaUtils utils1 = player1.dlnaUtils;
            upnp.DlnaDevice device1 = player1.currentDevice.device;
            utils1.getClass();
            listener.onComplete(DlnaUtils.play(device1));
        }
    }
}
