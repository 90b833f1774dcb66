/*
 * Seeks the current device to a start position and then sends Play at normal speed, reporting the
 * combined outcome to the listener.
 */
package app.dlna;

import avtransport.DlnaUtils;

public final class PlayTask implements Runnable {
    public final EventSource player;
    public final EventSource.EventListener2 listener;
    public final long position;

    public PlayTask(EventSource player, EventSource.EventListener2 listener, long position) {
        this.player = player;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        EventSource player = this.player;
        DlnaUtils utils = player.dlnaUtils;
        upnp.DlnaDevice device = player.currentDevice.device;
        // The position is formatted with EventSource.formatTime before any request, because seek
        // takes the time as a string.
        String formattedPosition = EventSource.formatTime(position);
        utils.getClass();
        upnp.DlnaService service = device.getAvTransportService();
        boolean played = false;
        // Play is tried only after a successful seek; a missing service or a failed seek reports
        // false and sends no Play.
        if (service != null && DlnaUtils.seek(device, formattedPosition)) {
            upnp.DlnaAction action = service.getAction("Play");
            if (action != null) {
                action.setArgument("InstanceID");
                // Speed 1 asks for the normal playback rate, the value the AVTransport Play action
                // takes.
                action.setArgumentValue("Speed", "1");
                played = action.postControlAction();
            }
        }
        listener.onComplete(played);
    }
}
