// Stands in for Firebase Performance Monitoring's SessionManager (not served): it keeps the
// current session; nothing is measured or sent.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    public volatile PerfSession perfSession;

    /** Starts collecting for the session. */
    public static void dxCNPHof(SessionManager manager, Context context, PerfSession session) {
        manager.perfSession = session;
    }
}
