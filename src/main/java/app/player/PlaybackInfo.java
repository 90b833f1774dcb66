package app.player;

import app.breakin.BreakInManager;

/**
 * Pairs a playback URL with its BreakInManager.BreakInCapture.
 */
public final class PlaybackInfo {

  public String url;

  public BreakInManager.BreakInCapture decoder;
}
