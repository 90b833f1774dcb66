package app.player;

import app.dlna.EventSource;

/**
 * A renderer offered in the play-on-TV menu: its name (shown as the item) and its entry in the
 * EventSource's device list.
 */
public final class PlaybackInfo {

  public String url;

  public EventSource.DeviceHolder decoder;
}
