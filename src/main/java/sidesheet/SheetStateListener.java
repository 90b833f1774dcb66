/*
 * Callback pair for a side sheet being opened or closed.
 */
package sidesheet;

public interface SheetStateListener {

    void onSheetOpened();

    void onSheetClosed();
}
