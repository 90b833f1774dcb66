/*
 * Holds an executor and a deque of entries, and wraps work in Steps that mark their entry done
 * after running. The done flag is volatile, so another thread sees it once the executor's thread
 * sets it.
 */
package app.dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs queued work one entry at a time on its executor.
 */
public final class DispatchQueue {
    public final Executor executor;
    public final ArrayDeque<Entry> entries = new ArrayDeque<>();

    public DispatchQueue(Executor executor) {
        this.executor = executor;
    }

    /** One queued piece of work; done once it has run. */
    public static final class Entry {
        public volatile boolean done;
    }

    /** Runs the work of an entry, then marks the entry done, also when the work throws. */
    public static final class Step implements Runnable {
        public final Runnable work;
        public final Entry entry;

        public Step(Runnable work, Entry entry) {
            this.work = work;
            this.entry = entry;
        }

        @Override
        public void run() {
            try {
                work.run();
            } finally {
                // Runs in finally, so work that throws still leaves its entry done; the exception
                // then goes on to the executor.
                entry.done = true;
            }
        }
    }
}
