// Stands in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring), which is
// not served. The duration is measured locally and logged; nothing is sent.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startMs = -1;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // A stop before start, or a second stop, returns silently here; Firebase Performance logs
        // an error for both.
        if (startMs < 0 || durationMs >= 0) {
            return;
        }
        durationMs = SystemClock.elapsedRealtime() - startMs;
        Log.d("FirebasePerformance", "trace " + name + ": " + durationMs + " ms");
    }

    public String getName() {
        return name;
    }
}
