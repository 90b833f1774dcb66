/*
 * Only a holder for RestoreCallback, which receives the saved Bundle.
 */
package state;

import android.os.Bundle;

/**
 * Saved state handed back after a restart.
 */
public final class StateKeeper {

    public interface RestoreCallback {
        void restoreState(Bundle state);
    }
}
