// Stands in for Firebase Performance Monitoring's PerfSession (not served): one session id.
package com.google.firebase.perf.session;

public class PerfSession {
    public final String sessionId;

    public PerfSession(String sessionId) {
        this.sessionId = sessionId;
    }
}
