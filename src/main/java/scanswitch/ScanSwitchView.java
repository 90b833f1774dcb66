/*
 * Holds nothing but an empty nested Listener interface.
 */
package scanswitch;

/**
 * The switch of a scan option.
 */
public final class ScanSwitchView {
    public interface Listener {
    }
}
