/*
 * Runs the task synchronously on the calling thread inside execute.
 */
package app.task;

/**
 * Runs tasks; a null task is skipped.
 */
public final class TaskExecutor {
    public void execute(Task task) {
        if (task != null) {
            task.run();
        }
    }
}
