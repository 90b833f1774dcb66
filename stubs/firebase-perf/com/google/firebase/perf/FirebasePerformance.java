// Stands in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring),
// which is not served. Traces are timed locally.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {

    /** A new trace, already started. */
    public static Trace startTrace(String name) {
        Trace trace = new Trace(name);
        trace.start();
        return trace;
    }
}
