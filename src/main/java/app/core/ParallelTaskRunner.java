/*
 * Runs tasks pulled from a TaskSource on a fixed thread pool, at most threadCount at once.
 * startTasks seeds up to one task per thread. Each Worker2 computes its task, reports the result
 * to the source under the runner's lock, then either shuts the pool down once the source says done
 * or cancelled, or pulls and submits the next task. waitForCompletion seeds the pool and then
 * blocks until it terminates, for up to ten hours.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ParallelTaskRunner<ReturnValue, Task extends ParallelTaskRunner.Task2<ReturnValue>> {
    public static final Logger2 logger = Logger2.forClass(ParallelTaskRunner.class);

    /**
     * Index passed to nextTask, advanced once per pull by both startTasks and workers, including
     * pulls that return null.
     */
    public final AtomicInteger nextIndex = new AtomicInteger(0);
    public final AtomicInteger completedCount = new AtomicInteger(0);
    public final int threadCount;
    public final TaskSource<Task, ReturnValue> source;
    public final ExecutorService executor;

    //==============================================================================================

    public ParallelTaskRunner(final int threadCount, final TaskSource<Task, ReturnValue> source) {
        this.threadCount = threadCount;
        this.source = source;
        this.executor = Executors.newFixedThreadPool(threadCount);
    }

    //==============================================================================================

    public void waitForCompletion() {
        // Waits only when at least one task was submitted. The wait ends when a worker shuts the
        // pool down after isDone or isCancelled, or after ten hours; an interruption is logged and
        // the method returns.
        if (startTasks()) {
            try {
                executor.awaitTermination(10, TimeUnit.HOURS);
            } catch (InterruptedException e) {
                logger.error(null, e);
            }
        }
    }

    public boolean startTasks() {
        int i = 0;
        boolean submitted = false;
        // Stops early when the source runs out: with threadCount 4 and two tasks, two are
        // submitted and indices 0 to 2 are consumed.
        while (i < threadCount) {
            final Task task;
            synchronized(this) {
                task = source.nextTask(nextIndex.getAndIncrement());
            }
            if (task == null) {
                break;
            }
            executor.execute(new Worker2(task));
            i++;
            submitted = true;
        }
        // With nothing submitted, the pool is shut down at once so it holds no idle threads.
        if (!submitted) {
            executor.shutdown();
            executor.shutdownNow();
        }
        return submitted;
    }

    //==============================================================================================

    public static abstract class Task2<ReturnValue> {
        /**
         * Called on a pool thread without the runner's lock held, so implementations run
         * concurrently with each other.
         */
        public abstract ReturnValue compute();
    }

    public interface TaskSource<Task, ReturnValue> {
        Task nextTask(int index);

        /**
         * Called under the runner's lock with the 1-based reporting number, so calls never
         * overlap.
         */
        void onResult(int index, Task2 task, Object result);

        boolean isDone(int index);

        boolean isCancelled();
    }

    //==============================================================================================

    public final class Worker2 implements Runnable {
        public final Task task;

        public Worker2(final Task task) {
            this.task = task;
        }

        @Override
        public void run() {
            logger.debug("Task start, " + Thread.currentThread().getName());
            // Runs outside the lock so tasks compute in parallel. If it throws, the error is logged
            // and null is reported as its result, so the run still reaches the last result.
            ReturnValue result = null;
            try {
                result = task.compute();
            } catch (RuntimeException e) {
                logger.error(null, e);
            }
            final ParallelTaskRunner<ReturnValue, Task> outer = ParallelTaskRunner.this;
            final Task task = this.task;
            // Reporting order, 1-based, not the task's nextTask index. For example, the third task
            // to report gets 3 whatever index it came from. It is taken under the lock, so the task
            // numbered last (isDone) reports after all the others.
            final int i;
            synchronized(outer) {
                i = outer.completedCount.incrementAndGet();
                outer.source.onResult(i, task, result);
            }
            // The pool shutdown state is checked before and again inside the lock, so the shutdown
            // calls run once; shutdownNow also interrupts workers still computing.
            if (outer.source.isDone(i)) {
                if (!outer.executor.isShutdown()) {
                    synchronized(outer) {
                        if (!executor.isShutdown()) {
                            outer.executor.shutdown();
                            outer.executor.shutdownNow();
                        }
                    }
                }
                logger.debug("All tasks done!");
            }
            else if (outer.source.isCancelled()) {
                if (!outer.executor.isShutdown()) {
                    synchronized(outer) {
                        if (!executor.isShutdown()) {
                            outer.executor.shutdown();
                            outer.executor.shutdownNow();
                        }
                    }
                }
                logger.debug("Tasks cancelled!");
            }
            else {
                final Task nextTask;
                synchronized(outer) {
                    final int index = outer.nextIndex.getAndIncrement();
                    nextTask = outer.source.nextTask(index);
                }
                // A null next task ends this thread's chain without shutting down; the pool stays
                // open until some report makes isDone or isCancelled true.
                if (nextTask != null) {
                    final Worker2 worker = outer.new Worker2(nextTask);
                    outer.executor.execute(worker);
                }
                else {
                    logger.debug("No more tasks to do.");
                }
            }
            logger.debug("Task end, " + Thread.currentThread().getName());
        }
    }

    //==============================================================================================

}
