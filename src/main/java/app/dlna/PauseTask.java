/*
 * Sends a Pause action to the current device's AVTransport service and tells the listener whether
 * the request succeeded.
 */
package app.dlna;

import avtransport.DlnaUtils;

public final class PauseTask implements Runnable {
    public final EventSource player;
    public final EventSource.EventListener2 listener;

    public PauseTask(EventSource player, EventSource.EventListener2 listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public final void run() {
        EventSource player = this.player;
        DlnaUtils utils = player.dlnaUtils;
        upnp.DlnaDevice device = player.currentDevice.device;
        utils.getClass();
        upnp.DlnaService service = device.getAvTransportService();
        // Stays false when there is no service or no Pause action, so the listener is still
        // called, with false.
        boolean paused = false;
        if (service != null) {
            upnp.DlnaAction action = service.getAction("Pause");
            if (action != null) {
                action.setArgument("InstanceID");
                paused = action.postControlAction();
            }
        }
        // Called on every path, so listener must not be null.
        listener.onComplete(paused);
    }
}
