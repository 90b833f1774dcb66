/*
 * Declares Listener, an interface with no methods of its own.
 */
package clicks;

/**
 * Click callbacks of the debug screens.
 */
public final class ClickHandler {
    public interface Listener {
    }
}
