/*
 * Starts a background delete of the clip shown on the content screen. The activity's
 * finishListener is the task's callback, so that callback closes the screen once the delete ends.
 */
package ramInfoText;

import android.view.View;

import app.util2.CollectionUtils2;
import clean.lib.clipboardmanager.model.ClipContent;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import task.DeleteClipContentTask;

/**
 * Deletes the shown clip from the history; the screen closes once the delete has run.
 */
public final class DeleteListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public DeleteListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeleteClipContentTask task = new DeleteClipContentTask(activity);
        // The callback is set before the task starts, so it is in place however quickly the task
        // ends. The task is also kept in activity.contentTask, so the activity holds the running
        // delete.
        task.callback = activity.finishListener;
        activity.contentTask = task;
        CollectionUtils2.executeTask(task, new ClipContent[]{activity.clipContent});
    }
}
