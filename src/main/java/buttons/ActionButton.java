/*
 * Carries the handler that a press of this button is routed to.
 */
package buttons;

import controls.ControlPanel;

/**
 * A button whose press is handled by its callback.
 */
public class ActionButton {
    public ControlPanel.Handler callback;
}
