/*
 * Pairs each load task with the Target its result goes to; a Task only records that target, fixed
 * at construction.
 */
package app.metadata;

/**
 * Loads metadata off the main thread; each task delivers its result to its target.
 */
public final class MetadataLoader {
    public interface Target {
        void deliver(Object result);
    }

    public static final class Task {
        public final Target target;

        public Task(Target target) {
            this.target = target;
        }
    }
}
