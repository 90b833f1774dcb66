/*
 * Asks the current cast device for the media length with a GetMediaInfo action on its AVTransport
 * service, then passes the parsed value to the player's duration callback. The control request
 * runs synchronously inside run.
 */
package app.dlna;

import avtransport.DlnaUtils;

public final class DurationTask implements Runnable {
    public final EventSource player;

    public DurationTask(EventSource player) {
        this.player = player;
    }

    @Override
    public final void run() {
        EventSource player = this.player;
        DlnaUtils utils = player.dlnaUtils;
        upnp.DlnaDevice device = player.currentDevice.device;
        utils.getClass();
        upnp.DlnaService service = device.getAvTransportService();
        String duration = null;
        if (service != null) {
            upnp.DlnaAction action = service.getAction("GetMediaInfo");
            if (action != null) {
                action.setArgument("InstanceID");
                if (action.postControlAction()) {
                    upnp.DlnaArgument arg = action.getArgument("MediaDuration");
                    // A successful call with no MediaDuration argument gives an empty string,
                    // while an earlier failure leaves null; both go to parseTime.
                    duration = arg == null ? "" : arg.getData().value;
                }
            }
        }
        EventSource.ResultCallback<Long> callback = player.durationCallback;
        // With no callback registered, the query result is discarded.
        if (callback != null) {
            callback.onResult(EventSource.parseTime(player, duration));
        }
    }
}
