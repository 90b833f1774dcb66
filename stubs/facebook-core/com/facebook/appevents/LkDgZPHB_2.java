package com.facebook.appevents;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stand-in for the Facebook SDK's app event tracking starter (not served): nothing is tracked. */
public final class LkDgZPHB_2 {
    /** Whether tracking has started. */
    public static final AtomicBoolean dxCNPHof = new AtomicBoolean(false);
    public static final Starter nvJULBLc = new Starter();
    /** The store of user data for events; set once tracking has started with a context. */
    public static SharedPreferences whhQzVhJ;

    public static final class Starter {
        /** Starts tracking. */
        public void PmWuSOdO() {
            dxCNPHof.set(true);
        }
    }
}
