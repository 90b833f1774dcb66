/*
 * Tests two task runners. The first, app.junk2's, reports each folder group once when it finishes
 * and shuts its executor down after the last group. The second, app.core's, is a worker pool fed
 * by a TaskSource: it asks nextTask for work until it gets null and hands each result to onResult.
 * isDone then tells it when the run is over. The checks cover report order and a task that throws.
 */
package app.junk2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.cachekey.IdCacheKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ParallelTaskRunnerTest {

    @Test
    public void aFinishedFolderIsReportedOnceAndEmptyFoldersAreDropped() {
        ParallelTaskRunner runner = new ParallelTaskRunner(RuntimeEnvironment.getApplication());
        List<IdCacheKey> reported = new ArrayList<>();
        // Collects every key the runner reports, so the count below shows duplicates and dropped
        // groups.
        runner.resultConsumer = reported::add;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The test's own executor is put in place so its shutdown can be checked once the last
        // group finishes.
        runner.executor = executor;
        // Both groups must be active before they finish; the run ends when no active group is
        // left.
        runner.activeGroups.add("/sdcard/old.app");
        runner.activeGroups.add("/sdcard/empty.app");

        IdCacheKey residual = new IdCacheKey("/sdcard/old.app");
        // A nonzero count marks the group as holding something; the empty key keeps its count of 0
        // and is not reported.
        residual.accessCount.set(4096);
        runner.onTaskFinished(residual);
        // A second finish for the same group must not report it again.
        runner.onTaskFinished(residual);
        IdCacheKey empty = new IdCacheKey("/sdcard/empty.app");
        runner.onTaskFinished(empty);

        assertEquals(1, reported.size());
        assertEquals("/sdcard/old.app", reported.get(0).id);
        // The last group to finish shuts the workers down.
        assertTrue(executor.isShutdown());
        assertNull(runner.executor);
    }

    @Test
    public void theTaskNumberedLastReportsLast() {
        // The similar-photo search groups its photos at the result isDone accepts, so every other
        // result must have been reported by then: results are numbered in the order they report.
        for (int round = 0; round < 50; round++) {
            List<Integer> reported = new ArrayList<>();
            // Five workers run eight tasks (nextTask gives null from index 8); onResult must get
            // the numbers 1 to 8 in order, whichever task finishes first.
            new app.core.ParallelTaskRunner<>(5, new app.core.ParallelTaskRunner.TaskSource<app.core.ParallelTaskRunner.Task2<Object>, Object>() {
                @Override
                public app.core.ParallelTaskRunner.Task2<Object> nextTask(int index) {
                    return index >= 8 ? null : new app.core.ParallelTaskRunner.Task2<Object>() {
                        @Override
                        public Object compute() {
                            return null;
                        }
                    };
                }

                @Override
                public void onResult(int index, app.core.ParallelTaskRunner.Task2 task, Object result) {
                    // Holds the lock a moment, as the search's progress post and clarity job do
                    long end = System.nanoTime() + 50_000L;
                    while (System.nanoTime() < end) {
                    }
                    reported.add(index);
                }

                @Override
                public boolean isDone(int index) {
                    return index >= 8;
                }

                @Override
                public boolean isCancelled() {
                    return false;
                }
            }).waitForCompletion();
            assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), reported);
        }
    }

    /**
     * The timeout makes the test fail, not hang, if a throwing task keeps the run from ending.
     */
    @Test(timeout = 20000)
    public void aTaskThatThrowsIsReportedAsNullAndTheRunStillEnds() {
        List<Object> reported = new ArrayList<>();
        new app.core.ParallelTaskRunner<>(2, new app.core.ParallelTaskRunner.TaskSource<app.core.ParallelTaskRunner.Task2<Object>, Object>() {
            @Override
            public app.core.ParallelTaskRunner.Task2<Object> nextTask(int index) {
                return index >= 4 ? null : new app.core.ParallelTaskRunner.Task2<Object>() {
                    @Override
                    public Object compute() {
                        // Only the task at index 1 throws; the other three return their index.
                        if (index == 1) {
                            throw new IllegalStateException("unreadable photo");
                        }
                        return index;
                    }
                };
            }

            @Override
            public void onResult(int index, app.core.ParallelTaskRunner.Task2 task, Object result) {
                reported.add(result);
            }

            @Override
            public boolean isDone(int index) {
                return index >= 4;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        }).waitForCompletion();
        // All four tasks report, and the throwing one reports null, so the count still reaches the
        // end isDone waits for.
        assertEquals(4, reported.size());
        assertTrue(reported.contains(null));
    }
}
