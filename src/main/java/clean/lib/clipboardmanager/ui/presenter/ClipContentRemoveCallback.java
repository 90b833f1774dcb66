/*
 * Reports the outcome of a remove task: onStart does nothing, and a false result logs an error
 * through the presenter's shared logger.
 */
package clean.lib.clipboardmanager.ui.presenter;

import task.RemoveClipContentTask;

public final class ClipContentRemoveCallback implements RemoveClipContentTask.Callback {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(boolean success) {
        if (!success) {
            ClipboardManagerPresenter.logger.error("Fail to delete clip content", null);
        }
    }
}
