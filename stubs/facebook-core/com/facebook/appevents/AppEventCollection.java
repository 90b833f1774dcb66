// Stands in for the Facebook SDK's AppEventCollection: queued events by app-id and token pair.
package com.facebook.appevents;

import java.util.HashMap;

public final class AppEventCollection {
    private final HashMap<nvJULBLc_2, JYvrFapo_2> states = new HashMap<>();

    /** The event state of a pair, made on first use. */
    public synchronized JYvrFapo_2 whhQzVhJ(nvJULBLc_2 pair) {
        JYvrFapo_2 state = states.get(pair);
        if (state == null) {
            state = new JYvrFapo_2();
            states.put(pair, state);
        }
        return state;
    }

    /** The number of queued events. */
    public synchronized int PmWuSOdO() {
        int count = 0;
        for (JYvrFapo_2 state : states.values()) {
            count += state.events.size();
        }
        return count;
    }

    public synchronized void clear() {
        states.clear();
    }
}
