/*
 * Polls the current device's playback position with GetPositionInfo, reads its AbsTime argument
 * and passes the parsed value to the player's position callback. It follows the same steps as
 * DurationTask, with a different action, argument and callback.
 */
package app.dlna;

import avtransport.DlnaUtils;

public final class PositionTask implements Runnable {
    public final EventSource player;

    public PositionTask(EventSource player) {
        this.player = player;
    }

    @Override
    public final void run() {
        EventSource player = this.player;
        DlnaUtils utils = player.dlnaUtils;
        upnp.DlnaDevice device = player.currentDevice.device;
        utils.getClass();
        upnp.DlnaService service = device.getAvTransportService();
        String absTime = null;
        if (service != null) {
            upnp.DlnaAction action = service.getAction("GetPositionInfo");
            if (action != null) {
                action.setArgument("InstanceID");
                if (action.postControlAction()) {
                    upnp.DlnaArgument arg = action.getArgument("AbsTime");
                    // An absent argument gives an empty string; a missing service or action, or a
                    // failed request, leaves null.
                    absTime = arg == null ? "" : arg.getData().value;
                }
            }
        }
        EventSource.ResultCallback<Long> callback = player.positionCallback;
        // The callback is read once into a local, so the null check and the call use the same
        // reference.
        if (callback != null) {
            callback.onResult(EventSource.parseTime(player, absTime));
        }
    }
}
