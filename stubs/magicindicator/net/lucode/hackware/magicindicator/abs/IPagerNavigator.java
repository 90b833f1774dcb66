// Stands in for MagicIndicator's net.lucode.hackware.magicindicator.abs.IPagerNavigator (the tab
// strip that a MagicIndicator shows), which is not served from Maven Central.
package net.lucode.hackware.magicindicator.abs;

/**
 * Only the attach and detach callbacks are declared; the library's interface also has page
 * callbacks and notifyDataSetChanged.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();
}
