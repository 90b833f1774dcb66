/*
 * Base type for event work; each subclass puts its work in runTask.
 */
package events;

/**
 * A piece of event work that a dispatcher runs under the crash guard, so that a failing task is
 * skipped from then on.
 */
public abstract class EventTask {
    public abstract void runTask();
}
