/*
 * Runs a play action on a remote controller at a later point. When immediate is set, it stores the
 * token as the controller's position and resumes with the given callback. Otherwise it reports a
 * play error with codes 0 and 0, if the controller has a callback.
 */
package app.player;

import com.welvelix.thvideoplayer.RemotePlayController;

public final class DeferredPlayerAction implements Runnable {

  public final RemotePlayController player;
  public final boolean immediate;
  public final int token;
  public final ToggleListener callback;

  public DeferredPlayerAction(
      final int token,
      RemotePlayController player,
      final ToggleListener callback,
      boolean immediate) {
    this.player = player;
    this.immediate = immediate;
    this.token = token;
    this.callback = callback;
  }

  @Override
  public final void run() {
    if (immediate) {
      player.position = token;
      player.resume(callback);
    }
    else if (player.callback != null)
      player.callback.onPlayError(0, 0);
  }
}
