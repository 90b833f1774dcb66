// Stands in for Firebase Performance's GaugeManager (firebase-perf, not served): collects CPU and
// memory gauges for a session; nothing is collected or sent here.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.v1.ApplicationProcessState;

public final class GaugeManager {
    /** Logs the gauge metadata of a session for an app state. */
    public static void whhQzVhJ(GaugeManager manager, String sessionId, ApplicationProcessState state) {
    }
}
