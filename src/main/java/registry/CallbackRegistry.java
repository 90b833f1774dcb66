/*
 * A process-wide sampler of the TrafficStats totals. startSampling posts a task to the main
 * looper. The task reads tx, rx and elapsed time, hands them to a snapshot of callbacks and
 * reschedules itself every INTERVAL_MS. callbacks is guarded by lock. Only the task clears
 * sampling, when it finds no callback, so a caller must register a callback first and then call
 * startSampling.
 */
package registry;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Samples the device's network byte counters once a second while any callback is registered and
 * hands each sample to the registered callbacks.
 */
public final class CallbackRegistry {
    public static final long INTERVAL_MS = 1000L;
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built registry to
     * other threads.
     */
    private static volatile CallbackRegistry instance;

    public final Context context;
    public final Lock lock = new ReentrantLock();
    public final ArrayList<Callback> callbacks = new ArrayList<>();
    /**
     * Uses the main looper, so every sample and every onSample call runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean sampling;

    /**
     * Receives the total bytes sent and received since boot, and when they were read.
     */
    public interface Callback {
        void onSample(long txBytes, long rxBytes, long elapsedRealtime);
    }

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            // TrafficStats returns UNSUPPORTED (-1) on devices without these counters, and
            // callbacks receive that value unchanged.
            long tx = TrafficStats.getTotalTxBytes();
            long rx = TrafficStats.getTotalRxBytes();
            long now = SystemClock.elapsedRealtime();
            ArrayList<Callback> current;
            lock.lock();
            try {
                // Callbacks run on a copy taken under the lock. One can be added or removed during
                // onSample without a ConcurrentModificationException, and the lock is not held
                // while callbacks run.
                current = new ArrayList<>(callbacks);
            } finally {
                lock.unlock();
            }
            for (Callback callback : current) {
                callback.onSample(tx, rx, now);
            }
            // An empty copy ends the loop. A callback added after that is not sampled until
            // startSampling is called again.
            if (current.isEmpty()) {
                sampling = false;
            } else {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    private CallbackRegistry(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
    }

    public static CallbackRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts sampling unless it runs already; it stops by itself once no callback is left.
     */
    public void startSampling() {
        if (!sampling) {
            sampling = true;
            handler.post(sampleTask);
        }
    }
}
