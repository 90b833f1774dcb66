package app.player;

import app.dlna.EventSource;

/**
 * A renderer offered in the play-on-TV menu of the video screen.
 */
public final class RemoteVideo {
    public final EventSource.DeviceHolder device;

    public RemoteVideo(EventSource.DeviceHolder device) {
        this.device = device;
    }
}
