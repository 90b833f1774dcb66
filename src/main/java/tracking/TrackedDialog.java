/*
 * Asks only whether the dialog is on screen; the registry stores implementations weakly.
 */
package tracking;

/**
 * A dialog kept in the {@link DialogRegistry}.
 */
public interface TrackedDialog {
    boolean isShowing();
}
