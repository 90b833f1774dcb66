/*
 * Wraps the action that UpdateDialogFragment builds for its header image. This wrapper is handed
 * to the threads that load that image, and they reach the action through onImageLoaded.
 */
package app.update;

import com.ironsource.JYvrFapo_2;

public final class DetachSafeAction implements RunnableCallback {
    public final UpdateDialogFragment dialog;
    public final Runnable action;

    public DetachSafeAction(UpdateDialogFragment dialog, JYvrFapo_2 action) {
        this.dialog = dialog;
        this.action = action;
    }

    // Runs the action only while the dialog is still attached
    public final void onImageLoaded() {
        UpdateDialogFragment dialog2 = this.dialog;
        if (dialog2.isDetached()) {
            return;
        }
        action.run();
    }
}
