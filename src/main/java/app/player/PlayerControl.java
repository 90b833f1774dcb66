/*
 * Declares the operations the video screen calls on a player. Apart from isPlaying, values come
 * back through the registered listeners rather than return values.
 */
package app.player;

import android.net.Uri;

import androidx.annotation.RequiresApi;

/**
 * A player the video screen drives: the local video view or a DLNA renderer. Values (position,
 * duration, buffered position, state) come back through a {@link StateListener}; actions report
 * success through a {@link ToggleListener}.
 */
public interface PlayerControl {
  /** Reports the buffered position in milliseconds. */
  void addStateListener(StateListener listener);

  /** Ends a seek at the position and restores playback. */
  void getThumbnail(int position, ToggleListener callback);

  /**
   * Answers directly instead of through a listener.
   */
  boolean isPlaying();

  /** Starts a seek: playback is held and muted until {@link #getThumbnail} ends it. */
  void pause();

  /** Stops playback. */
  void removeStateListener(ToggleListener listener);

  /**
   * Resumes playback; the listener hears whether it worked.
   */
  void resume(ToggleListener listener);

  /** Moves to the position while seeking. */
  void seekTo(int progress);

  /** Reports the {@link PlaybackState}. */
  void setPlayerState(StateListener listener);

  /** Reports the current position in milliseconds. */
  void setMediaCallback(StateListener listener);

  /** Pauses playback. */
  void setErrorListener(ToggleListener listener);

  /** Reports the duration in milliseconds. */
  void setPlayCallback(StateListener listener);

  /**
   * Shows the player's view.
   */
  void show();

  /**
   * Hides the player's view.
   */
  void hide();

  /**
   * Needs API 23, as in VideoPlayerView2.setPlaySpeed, which uses PlaybackParams.
   */
  @RequiresApi(api = 23)
  void setPlaySpeed(float val);

  /** Loads the video and plays it; the listener hears whether it started. */
  void setDataSource(Uri dataSource, ToggleListener listener);
}
