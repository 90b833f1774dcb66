/*
 * Only keeps a context store and a scheduler; loadContexts yields the stored contexts and schedule
 * takes one context with an attempt number.
 */
package scheduling;

/**
 * Schedules the upload of every stored context once at start.
 */
public final class SchedulerInitializer {
    public final ContextStore store;
    public final Scheduler scheduler;

    public SchedulerInitializer(ContextStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }

    public interface ContextStore {
        Iterable<Object> loadContexts();
    }

    public interface Scheduler {
        void schedule(Object context, int attempt);
    }
}
