/*
 * Generic callback that receives a completed Play Services Task carrying a result of type T.
 */
package app.tasks.callback;

import com.google.android.gms.tasks.Task;

public interface ResultCallback<T> {
  public void deliver(Task<T> taskResult);
}
