/*
 * Adds no method bodies, so concrete subclasses must implement both callbacks.
 */
package sidesheet;

public abstract class SheetStateListenerBase implements SheetStateListener {
}
