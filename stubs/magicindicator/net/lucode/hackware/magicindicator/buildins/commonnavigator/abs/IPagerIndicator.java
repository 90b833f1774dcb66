// Stands in for MagicIndicator's
// net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator (the mark under
// the selected tab), which is not served from Maven Central.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Unlike the library's interface, this one gets no scroll or tab-position callbacks.
 */
public interface IPagerIndicator {
    void onPageSelected(int position);
}
