/*
 * Coordinates parallel document scanning. ScanGroup adds ScanTask entries, each pairing the group
 * with a supplier of DocumentFile lists, to a shared concurrent queue. onTaskFinished passes a
 * result to the consumer when its id was still in activeGroups and its size is positive. Once no
 * group is active, it shuts the executor down.
 */
package app.junk2;

import android.content.Context;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;
import androidx.documentfile.provider.DocumentFile;

import app.cachekey.IdCacheKey;
import app.core.Logger2;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

public final class ParallelTaskRunner {
    public final Context context;
    public final int maxThreads;

    public ExecutorService executor;

    public Consumer<IdCacheKey> resultConsumer;
    public Supplier<Boolean> cancelCheck;

    public static final Logger2 log = Logger2.forClass(ParallelTaskRunner.class);
    public final ConcurrentLinkedQueue<ScanTask> taskQueue = new ConcurrentLinkedQueue<>();
    public final HashSet activeGroups = new HashSet<>();

    public ParallelTaskRunner(Context context) {
        this.context = context;
        // Use 2x CPU cores + 2
        this.maxThreads = 2 * Runtime.getRuntime().availableProcessors() + 2;
    }


    /**
     * Synchronized so that removing a group and shutting down the executor are not interleaved
     * with other finishing tasks.
     */
    public synchronized void onTaskFinished(IdCacheKey result) {

        // remove returns false for an id already removed or never added, so each group reports at
        // most once; a zero-size result is dropped, but its group still counts as done.
        if (activeGroups.remove(result.id) && result.accessCount.get() > 0) {
            if (resultConsumer != null) {
                resultConsumer.accept(result);
            }
        }
        if (activeGroups.isEmpty() && executor != null && !executor.isShutdown()) {
            executor.shutdown();
            // Nulling the field after shutdown means a later call finds it null and skips a second
            // shutdown.
            executor = null;
        }
    }

    public static final class ScanTask {
        public final ScanGroup group;
        public final Supplier<List<DocumentFile>> supplier;

        public ScanTask(ScanGroup group, Supplier<List<DocumentFile>> supplier) {
            this.group = group;
            this.supplier = supplier;
        }
    }

    /**
     * Not static, so it can reach the runner's shared taskQueue.
     */
    public final class ScanGroup {
        public final String path;
        public final String label;
        public final HashSet<ScanTask> tasks = new HashSet<>();
        public long totalSize = 0;

        public ScanGroup(String path, String label) {
            this.path = path;
            this.label = label;
        }

        /**
         * The task is recorded both in this group's own set and in the shared queue; the lock
         * guards the HashSet, while the queue is already thread-safe.
         */
        public synchronized void addTask(Supplier<List<DocumentFile>> supplier) {
            ScanTask task = new ScanTask(this, supplier);
            tasks.add(task);
            taskQueue.add(task);
        }
    }
}
