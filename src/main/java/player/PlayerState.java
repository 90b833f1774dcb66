/*
 * An immutable wrapper of one int state code, fixed at construction.
 */
package player;

/**
 * The state the player reports to its listeners.
 */
public final class PlayerState {
    public final int state;

    public PlayerState(int state) {
        this.state = state;
    }
}
