/*
 * Holds one Handler whose handle() performs the panel's action.
 */
package controls;

/**
 * A panel of debug controls; its listener handles the panel's action.
 */
public class ControlPanel {
    public Handler listener;

    public interface Handler {
        void handle();
    }
}
