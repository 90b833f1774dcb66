package com.facebook.appevents;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for the Facebook SDK's app event tracking starter (not served): nothing is tracked. */
public final class LkDgZPHB_2 {
    /** Whether tracking has started. */
    public static final AtomicBoolean dxCNPHof = new AtomicBoolean(false);
    public static final Starter nvJULBLc = new Starter();

    public static final class Starter {
        /** Starts tracking. */
        public void PmWuSOdO() {
            dxCNPHof.set(true);
        }
    }
}
