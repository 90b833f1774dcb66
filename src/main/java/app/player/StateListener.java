/*
 * Callback that receives a reported value as Object, plus a flag.
 */
package app.player;

public interface StateListener<T> {
  void onStateChanged(Object state, boolean flag);
}
