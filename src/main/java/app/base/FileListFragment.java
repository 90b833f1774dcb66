/*
 * Adapts the progress dialog's listener: cancelling is routed to the subclass's onComplete, and
 * onDone does nothing.
 */
package app.base;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

/**
 * Hears the user stop a task from its progress dialog; the done button needs nothing more.
 */
public abstract class FileListFragment implements ProgressDialogFragment.Listener {

    /** The task was stopped from its progress dialog. */
    public abstract void onComplete();

    @Override
    public void onCancel() {
        onComplete();
    }

    @Override
    public void onDone() {
    }
}
