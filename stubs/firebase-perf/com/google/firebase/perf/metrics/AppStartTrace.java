// Stands in for Firebase Performance's AppStartTrace (firebase-perf, not served): the timings of
// the app start, public as the app's compiled code reads them.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Clock;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.TraceMetric;

public final class AppStartTrace {
    /** Whether app start traces are recorded. */
    public static volatile boolean dQkgjgRn = true;

    public final TransportManager gFLPeaTM = new TransportManager();
    /** When the process started. */
    private final Timer processStart = new Timer();
    /** When the app class was loaded; null if unknown. */
    public Timer DIYFmBQV;
    /** When the first activity was created. */
    public Timer ROGNRzei;
    /** When the first activity resumed. */
    public Timer MIpQNPFo;
    /** When the first frame was drawn; null until then. */
    public Timer sbyKnKcC;
    /** When onDraw was first seen; null until then. */
    public Timer bYSpgWeL;
    /** The app start trace being built. */
    public final TraceMetric.Builder BmhfIKLs = TraceMetric.newBuilder().setName("_as");
    /** Whether the start ran in the foreground. */
    public boolean dkksgmLs;
    /** How many onDraw calls were seen. */
    public long KzEZaNlv;
    public final PerfSession DegFpMDI = new PerfSession();
    /** The clock the start's timers come from. */
    public final Clock eIjkghmW = new Clock();
    /** When the first pre-draw ran at the front of the main queue; null until then. */
    public Timer XUxiMILo;

    /** When the process started. */
    public Timer PmWuSOdO() {
        return processStart;
    }

    /** The start time the app start is measured from. */
    public Timer nvJULBLc() {
        // The start is read from this object's own construction time, whereas Firebase Performance
        // takes the process's recorded start.
        return DIYFmBQV != null ? DIYFmBQV : processStart;
    }

    /** Logs the finished trace. */
    public void dxCNPHof(TraceMetric.Builder trace) {
        gFLPeaTM.whhQzVhJ(trace.build(), com.google.firebase.perf.v1.ApplicationProcessState.FOREGROUND_BACKGROUND);
    }
}
