/*
 * Keeps one lazily created, process-wide set of live activities; ThinkActivity adds itself in
 * onCreate and removes itself in onDestroy.
 */
package app.dialog.lifecycle;

import android.app.Activity;

import java.util.HashSet;

public final class ActivityStack {
  public final HashSet<Activity> activities = new HashSet<>(4);
  public static ActivityStack instance;

  public static ActivityStack getInstance() {
    if (instance == null) {
      synchronized (ActivityStack.class) {
        if (instance == null) {
          instance = new ActivityStack();
        }
      }
    }
    return instance;
  }
}
