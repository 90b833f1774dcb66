// Stands in for Firebase Performance's PerfSession (firebase-perf, not served): the session a
// trace is recorded in.
package com.google.firebase.perf.session;

import java.util.UUID;

public final class PerfSession {
    public final String sessionId = UUID.randomUUID().toString();

    /** The session as recorded with a trace. */
    public Object toMetric() {
        // Gives the bare id string, not a v1 PerfSession message.
        return sessionId;
    }

    /** The same as {@link #toMetric}, under the name the app's compiled code calls. */
    public Object nvJULBLc() {
        return toMetric();
    }
}
