/*
 * Declares foreground and background tracking state and no behaviour: a static instance slot,
 * listeners for both events, a Handler on the creating thread's looper, a CallbackRunnable slot
 * and an active flag that starts false.
 */
package app.dialog.lifecycle;

import android.os.Handler;

import java.util.ArrayList;

import app.core.Logger2;

import app.task2.CallbackRunnable;

public final class ActiveActivityManager {
  public final static Logger2 logger = new Logger2("ActiveActivityManager");
  public final ArrayList<ActivityListener> listeners = new ArrayList<>();
  public final Handler handler = new Handler();
  public CallbackRunnable host;
  public static ActiveActivityManager instance;
  public boolean active = false;

  public interface ActivityListener {
    void onForeground();
    void onBackground();
  }
}
