/*
 * Reports the outcome of a delete task: onStart does nothing, and a false result logs an error
 * through the presenter's shared logger.
 */
package clean.lib.clipboardmanager.ui.presenter;

import task.DeleteClipContentTask;

public final class ClipContentDeleteCallback implements DeleteClipContentTask.Callback {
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
