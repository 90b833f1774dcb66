/*
 * Only holds an empty Listener interface for dialog callbacks.
 */
package dialogs;

/**
 * Dialog callbacks of the debug screens.
 */
public final class DialogHelper {
    public interface Listener {
    }
}
