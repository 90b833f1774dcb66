// Stands in for Firebase Performance's TransportManager (firebase-perf, not served). There is no
// performance backend: traces are kept in memory only.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.TraceMetric;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TransportManager {
    public final CopyOnWriteArrayList<TraceMetric> logged = new CopyOnWriteArrayList<>();

    /** Logs a trace for the app state it was taken in. */
    public void whhQzVhJ(TraceMetric trace, ApplicationProcessState state) {
        logged.add(trace);
    }
}
