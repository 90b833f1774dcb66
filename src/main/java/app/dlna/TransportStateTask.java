/*
 * Reads the current device's transport state with GetTransportInfo and folds it into the player's
 * currentState, which the cast tasks also write. PLAYING, PAUSED_PLAYBACK and TRANSITIONING map
 * directly. STOPPED stays TRANSITIONING for a grace window after playback was started. Any other
 * value leaves currentState unchanged, and the callback receives a state on every path.
 */
package app.dlna;

import android.os.SystemClock;

import app.task.LogUtil;

import avtransport.DlnaUtils;

public final class TransportStateTask implements Runnable {
    public final EventSource player;
    public final EventSource.ResultCallback callback;

    public TransportStateTask(EventSource player, EventSource.ResultCallback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public final void run() {
        EventSource player = this.player;
        DlnaUtils utils = player.dlnaUtils;
        upnp.DlnaDevice device = player.currentDevice.device;
        utils.getClass();
        upnp.DlnaService service = device.getAvTransportService();
        // Null marks a failed query; an absent argument gives an empty string, which matches none
        // of the states checked below.
        String transportState = null;
        if (service != null) {
            upnp.DlnaAction action = service.getAction("GetTransportInfo");
            if (action != null) {
                action.setArgument("InstanceID");
                if (action.postControlAction()) {
                    upnp.DlnaArgument arg = action.getArgument("CurrentTransportState");
                    transportState = arg == null ? "" : arg.getData().value;
                }
            }
        }
        EventSource.LOG.debug(app.text.StringBuilderFactory.create("==> getTransportState=", transportState,
                ", mCurrentCastDeviceState=").append(this.player.currentState).toString());
        // A failed query reports NO_MEDIA_PRESENT and leaves currentState untouched.
        if (transportState == null) {
            callback.onResult(EventSource.DeviceState.NO_MEDIA_PRESENT);
            return;
        }
        if (transportState.equalsIgnoreCase("PLAYING")) {
            this.player.currentState = EventSource.DeviceState.PLAYING;
        } else if (transportState.equalsIgnoreCase("PAUSED_PLAYBACK")) {
            this.player.currentState = EventSource.DeviceState.PAUSED_PLAYBACK;
        } else {
            // Unrecognised values, including the empty string, fall through with currentState
            // unchanged, and that old value is reported.
            boolean isTransitioning = transportState.equalsIgnoreCase("TRANSITIONING");
            EventSource.DeviceState transitioning = EventSource.DeviceState.TRANSITIONING;
            if (isTransitioning) {
                this.player.currentState = transitioning;
            } else if (transportState.equalsIgnoreCase("STOPPED")) {
                long now = SystemClock.elapsedRealtime();
                // STOPPED within 30 s of starting playback still counts as transitioning
                if (this.player.currentState == transitioning) {
                    EventSource player1 = this.player;
                    long lastStart = player1.transitionStartTime;
                    // Both bounds must hold; e.g. a stamp at 100000 ms with now at 120000 ms gives
                    // 20000 < 30000, so TRANSITIONING is kept, while at 140000 ms the state
                    // becomes STOPPED, as it also does when now is not after the stamp.
                    if (now > lastStart && now - lastStart < 30000L) {
                        player1.currentState = transitioning;
                    } else {
                        this.player.currentState = EventSource.DeviceState.STOPPED;
                    }
                } else {
                    this.player.currentState = EventSource.DeviceState.STOPPED;
                }
            }
        }
        // Reports the field itself, so the callback sees the same value that later readers of
        // currentState will see.
        callback.onResult(this.player.currentState);
    }
}
