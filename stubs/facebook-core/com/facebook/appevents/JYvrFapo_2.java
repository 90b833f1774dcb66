// Stands in for the Facebook SDK's per-session event state: the events waiting to be sent.
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public final class JYvrFapo_2 {
    public final List<dxCNPHof_2> events = new ArrayList<>();

    /** Queues an event. */
    public synchronized void nvJULBLc(dxCNPHof_2 event) {
        events.add(event);
    }
}
