/*
 * Runs tasks one at a time, in submission order, on one thread per authority string. getInstance
 * creates, names and starts that thread on first use and caches it in a static map under the map's
 * lock, so later calls with the same authority share one queue. execute first calls and clears the
 * registered flush callbacks, then queues the task for run, which takes tasks forever.
 */
package app.util3;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public final class ProviderExecutor extends Thread implements Executor {
    public interface FlushCallback {
        public void flush();
    }
    public final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();


    @GuardedBy("instances")
    public static final ArrayMap<String, ProviderExecutor> instances = new ArrayMap<>();
    public final ArrayList<WeakReference<FlushCallback>> listeners = new ArrayList<>();
    public static ProviderExecutor getInstance(String authority) {
        synchronized (instances) {
            ProviderExecutor executor =instances.getOrDefault(authority,null);
            if (executor == null) {
                executor = new ProviderExecutor();
                executor.setName("ProviderExecutor: " + authority);
                executor.start();
                instances.put(authority, executor);
            }
            return executor;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (listeners) {
            for (WeakReference<FlushCallback> weakCallback : listeners) {
                FlushCallback callback = weakCallback.get();
                if (callback != null) {
                    callback.flush();
                }
            }
            listeners.clear();
        }
        // The callbacks are flushed even when runnable is null; only afterwards is the null
        // rejected.
        if (runnable == null) throw new NullPointerException();
        taskQueue.add(runnable);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                // An interrupt only breaks the wait in take; the loop goes on and the thread does
                // not exit on it.
                taskQueue.take().run();
            } catch (InterruptedException e) {
                // Ignore
            }
        }
    }

}
