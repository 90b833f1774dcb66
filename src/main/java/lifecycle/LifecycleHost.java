/*
 * Owns one task queue. enqueue adds work to a ConcurrentLinkedQueue, so any thread can add without
 * locking and arrival order is kept.
 */
package lifecycle;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Holds the work queued for a lifecycle owner until it is ready to run it. */
public final class LifecycleHost {
    public final TaskQueue taskQueue = new TaskQueue();

    /** Work waiting its turn, in order. */
    public static final class TaskQueue {
        public final ConcurrentLinkedQueue<Object> tasks = new ConcurrentLinkedQueue<>();

        public void enqueue(Object task) {
            tasks.add(task);
        }
    }
}
