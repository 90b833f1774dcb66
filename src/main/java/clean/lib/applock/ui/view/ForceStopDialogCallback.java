/*
 * Implements the force-stop dialog listener and holds the lock screen view and context it was
 * built with.
 */
package clean.lib.applock.ui.view;

import android.content.Context;

public final class ForceStopDialogCallback implements FakeForceStopDialogView.FakeForceStopListener {
    public final LockScreenView view;
    public final Context context;

    public ForceStopDialogCallback(LockScreenView view, Context context) {
        this.view = view;
        this.context = context;
    }
}
