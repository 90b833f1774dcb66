/*
 * Builds one PackageLookupTask per batch for a parallel task runner and collects each task's map
 * output into a map the caller supplies. nextTask, isDone and isCancelled answer the runner's
 * queries by task index, and onResult receives each finished task's output. The batch list, task
 * count, result map and cancel source all come from the constructor, and batches.get(i) needs
 * taskCount to be no larger than the list's size.
 */
package app.scan2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.ParallelTaskRunner;
import app.scan.ScanCallback;

/**
 * Hands ParallelTaskRunner one PackageLookupTask per batch and merges each finished task's map into the
 * shared results map.
 */
public final class AppLockRepository implements ParallelTaskRunner.TaskSource {
    /**
     * Upper bound on task indices: an index at or above it yields no task and counts as done.
     */
    public final int taskCount;
    public final List batches;
    public final VirusScanManager scanner;
    public final Map results;
    public final ScanCallback canceller;

    public AppLockRepository(VirusScanManager appLogger, int i, ArrayList list, ConcurrentHashMap map, ScanCallback scanCallback) {
        this.scanner = appLogger;
        this.taskCount = i;
        this.batches = list;
        this.results = map;
        this.canceller = scanCallback;
    }

    @Override
    public final void onResult(int i, ParallelTaskRunner.Task2 task2, Object obj) {
        // A null result is not merged but is still logged, and putAll lets a later task's value
        // replace an existing key.
        Map scanTask = (Map) obj;
        if (scanTask != null) {
            results.putAll(scanTask);
        }
        VirusScanManager.log.info("Scan " + (scanTask != null) + " from thread, taskDone: " + i);
    }

    @Override // app.core.ErrorReporting.TaskRunner.TaskSource
    public final boolean isDone(int i) {
        return i >= taskCount;
    }

    @Override // app.core.ErrorReporting.TaskRunner.TaskSource
    public final Object nextTask(int i) {
        if (i < taskCount) {
            // Batch i becomes task i, bound to this scanner instance. For example, with taskCount
            // 3, indexes 0 to 2 give tasks and 3 gives null.
            return scanner.new PackageLookupTask((List) batches.get(i));
        }
        return null;
    }

    @Override // app.core.ErrorReporting.TaskRunner.TaskSource
    public final boolean isCancelled() {
        return canceller.isCanceled();
    }
}
