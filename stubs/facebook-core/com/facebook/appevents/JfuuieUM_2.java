// Stands in for the Facebook SDK's app events logger (not served): nothing is sent; its flush behaviour is automatic.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class JfuuieUM_2 {
    private static Executor executor;

    /** The executor app events are handled on, once set up. */
    public static synchronized Executor PmWuSOdO() {
        return executor;
    }

    public static final class nvJULBLc_2 {
        public static nEWTzzOM_2 PmWuSOdO() {
            return nEWTzzOM_2.AUTO;
        }

        /** Sets up the executor of app events. */
        public static void dxCNPHof() {
            synchronized (JfuuieUM_2.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
    }

    public final Context context;
    public final String applicationId;

    public JfuuieUM_2() {
        this(null, null);
    }

    public JfuuieUM_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** Logs an event; nothing is sent. */
    public void OcRIrQdF(String eventName, Bundle parameters) {
    }

    /** Logs an app event with its parameters; there is no Facebook service here. */
    public void dxCNPHof(Bundle parameters, String eventName) {
    }
}
