package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stand-in for the Facebook SDK's app events logger (not served): nothing is sent. */
public class JfuuieUM_2 {
    private static Executor executor;

    /** The executor app events are handled on, once set up. */
    public static synchronized Executor PmWuSOdO() {
        return executor;
    }

    public static final class nvJULBLc_2 {
        /** The flush behaviour of the logger: automatic. */
        public static nEWTzzOM_2 PmWuSOdO() {
            return nEWTzzOM_2.AUTO;
        }

        /** Sets up the executor of app events. */
        public static synchronized void dxCNPHof() {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
        }
    }

    public final Context context;
    public final String applicationId;

    public JfuuieUM_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** Logs an app event with its parameters; there is no Facebook service here. */
    public void dxCNPHof(Bundle parameters, String eventName) {
    }

    /** Logs an event with its parameters; nothing is sent. */
    public void OcRIrQdF(String eventName, Bundle parameters) {
    }
}
