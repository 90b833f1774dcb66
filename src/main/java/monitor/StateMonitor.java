/*
 * Converts cumulative transmit and receive byte counts into per-second rates. Each sample reaching
 * stateCallback is diffed against the one before it and sent to every listener. The copy-on-write
 * list lets listeners change while a sample is being delivered. startMonitorIfNeeded starts
 * sampling only once the list is non-empty.
 */
package monitor;

import android.content.Context;

import app.core.Logger2;
import app.timerange.TimeRange;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import registry.CallbackRegistry;

/**
 * Turns the byte counter samples into upload and download rates for its listeners. Listeners
 * register the monitor's callback with the CallbackRegistry while any of them is attached.
 */
public final class StateMonitor {
    public static final Logger2 logger = Logger2.forClass(StateMonitor.class);

    public final Context context;
    public final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Time of the sample the last rates were computed from; 0 before the first sample.
     */
    public long lastUpdateTime;
    private long lastTxBytes;
    private long lastRxBytes;

    public final CallbackRegistry.Callback stateCallback = new CallbackRegistry.Callback() {
        @Override
        public void onSample(long txBytes, long rxBytes, long elapsedRealtime) {
            // The previous values are read before the fields are overwritten. The base thus moves
            // on even when no rate is produced, and the next sample is diffed against this one.
            long previousTime = lastUpdateTime;
            long previousTx = lastTxBytes;
            long previousRx = lastRxBytes;
            lastUpdateTime = elapsedRealtime;
            lastTxBytes = txBytes;
            lastRxBytes = rxBytes;
            long elapsed = elapsedRealtime - previousTime;
            // The first sample only sets the base; counters going back (a reset) give no rate.
            if (previousTime == 0L || elapsed <= 0L || txBytes < previousTx || rxBytes < previousRx) {
                return;
            }
            // The byte difference times 1000 over elapsed milliseconds gives bytes per second;
            // e.g. 5000 more bytes over 2000 ms gives 5000 * 1000 / 2000 = 2500.
            TimeRange rates = new TimeRange((txBytes - previousTx) * 1000L / elapsed,
                    (rxBytes - previousRx) * 1000L / elapsed);
            for (StateListener listener : listeners) {
                listener.onNetworkUpdate(rates);
            }
        }
    };

    public StateMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void startMonitorIfNeeded() {
        logger.debug("==> startMonitorIfNeeded");
        if (!listeners.isEmpty()) {
            CallbackRegistry.getInstance(context).startSampling();
        }
    }
}
