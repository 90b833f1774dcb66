/*
 * Callback that receives a new on or off state.
 */
package app.player;

public interface ToggleListener {
    void onToggled(boolean on);
}
