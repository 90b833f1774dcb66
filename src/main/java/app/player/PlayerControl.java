package app.player;

import android.net.Uri;

import androidx.annotation.RequiresApi;

import app.clean.ui.CallbackDispatcher;
import app.taskrunner.TaskDispatcher;
import app.ui.callbacks.DispatchingCallback;

import androidx.core.content.OcRIrQdF_2;
import androidx.privacysandbox.ads.adservices.java.internal.nvJULBLc_2;

public interface PlayerControl {
  void addStateListener(StopHandler listener);

  void getThumbnail(int position, OcRIrQdF_2 callback);

  boolean isPlaying();

  void pause();

  void removeStateListener(StopHandler listener);

  void resume(PlaybackEventWrapper listener);

  void seekTo(int progress);

  void setPlayerState(CallbackDispatcher dispatcher);

  void setMediaCallback(DispatchingCallback callback);

  void setErrorListener(PauseHandler handler);

  void setPlayCallback(TaskDispatcher dispatcher);

  void show();

  void hide();

  @RequiresApi(api = 23)
  void setPlaySpeed(float val);

  void setDataSource(Uri dataSource, nvJULBLc_2 listener);
}
