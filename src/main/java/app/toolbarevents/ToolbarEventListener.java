package app.toolbarevents;

/**
 * Receiver of the notification toolbar's events, set on ToolbarManager at startup so that the
 * toolbar has a listener before its service first runs.
 */
public class ToolbarEventListener {
}
