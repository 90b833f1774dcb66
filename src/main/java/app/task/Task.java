/*
 * A single no-argument method that TaskExecutor calls directly.
 */
package app.task;

/**
 * A unit of background work.
 */
public interface Task {
    void run();
}
