/*
 * Runs one deferred action picked by taskId on whatever thread executes it. Id 0 asks the
 * NotificationReminder singleton to show a clean notification titled with the residual-files
 * string, and any other id passes the context to K9.a. AppPackageListener posts id 0 to its
 * main-thread handler.
 */
package app.patterns;

import android.content.Context;

import app.dispatch2.NotificationReminder;

import com.inmobi.media.K9;

import fileexplorer.filemanager.ds.R;

public final class ActionRunnable implements Runnable {

    public static final int TASK_SHOW_RESIDUAL_FILES = 0;
    public final int taskId;
    public final Context context;

    public ActionRunnable(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public void run() {
        Context context = this.context;
        switch (taskId) {
            case TASK_SHOW_RESIDUAL_FILES:
                // The title string is resolved when the task runs, not when it is built.
                NotificationReminder.getInstance(context).showCleanNotification(
                        null,
                        context.getString(R.string.title_common_delete_residual_files)
                );
                break;

            default:
                K9.a(context);
                break;
        }
    }
}
