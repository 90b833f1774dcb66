/*
 * TimerTask that, on each timer tick, posts its work to the player's handler rather than running
 * it on the timer thread.
 */
package audio;

import com.ironsource.JYvrFapo_2;

import java.util.TimerTask;

public final class PositionTimerTask extends TimerTask {

  public final AudioPlayer player;

  public PositionTimerTask(AudioPlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    player.handler.post(
      new JYvrFapo_2(this, 2));
  }
}
