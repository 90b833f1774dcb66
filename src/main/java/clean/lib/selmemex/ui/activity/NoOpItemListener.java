/*
 * Empty listener for the adapter that overrides no interface methods.
 */
package clean.lib.selmemex.ui.activity;

import adapter.AppLockAdapter;

public final class NoOpItemListener implements AppLockAdapter.AppLockListener {
}
