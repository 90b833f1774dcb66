/*
 * A callback with no arguments: the listener learns only that the action happened, not what caused
 * it or what resulted.
 */
package actions;

/**
 * Told when the action it is attached to is performed.
 */
public interface ActionListener {
    void onAction();
}
