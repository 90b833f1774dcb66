/*
 * Only a public delegate field and its callback type; nothing here invokes it.
 */
package battery;

import android.os.Bundle;

/**
 * Hands a restored state on to its delegate.
 */
public final class BatteryInfo {
    public StateDelegate delegate;

    public interface StateDelegate {
        void onRestoreState(Bundle state);
    }
}
