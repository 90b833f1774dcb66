/*
 * Feeds ParallelTaskRunner one ScanFilterTask per batch of entries, numbered from 0 up to
 * taskCount. The runner asks nextTask and isDone by index and reports finished tasks to onResult.
 * Cancellation is checked through the shared ScanCallback.
 */
package app.scan2;

import java.util.List;

import app.core.ParallelTaskRunner;
import app.model.ScanEntry;
import app.scan.ScanCallback;

/**
 * Hands ParallelTaskRunner one ScanFilterTask per batch of third-party results, which reports
 * the batch to the VSServer.
 */
public final class ConsentStatusMapper implements ParallelTaskRunner.TaskSource {
    public final VirusScanManager scanner;
    /**
     * Number of batches to run; it must not exceed batches.size(), since nextTask reads batches by
     * index.
     */
    public final int taskCount;
    public final List<List<ScanEntry>> batches;
    public final ScanCallback canceller;

    public ConsentStatusMapper(VirusScanManager scanner, int taskCount, List<List<ScanEntry>> batches,
                               ScanCallback canceller) {
        this.scanner = scanner;
        this.taskCount = taskCount;
        this.batches = batches;
        this.canceller = canceller;
    }

    @Override
    public final Object nextTask(int index) {
        if (index < taskCount) {
            // ScanFilterTask is an inner class of VirusScanManager, so each task is bound to this
            // scanner.
            return scanner.new ScanFilterTask(batches.get(index));
        }
        // Returning null past the last index tells the runner there are no more tasks.
        return null;
    }

    @Override
    public final void onResult(int index, ParallelTaskRunner.Task2 task, Object result) {
        // The batch result is only logged here; nothing else is recorded.
        VirusScanManager.log.info("Report " + result + " from thread, taskDone: " + index);
    }

    @Override
    public final boolean isDone(int index) {
        return index >= taskCount;
    }

    @Override
    public final boolean isCancelled() {
        return canceller.isCanceled();
    }
}
