// Stands in for the Facebook SDK's app events logger; its flush behaviour is automatic and
// nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class JfuuieUM_2 {
    private static Executor executor;

    public final Context context;
    public final String applicationId;

    public JfuuieUM_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** The executor app events are handled on, once set up. */
    public static synchronized Executor PmWuSOdO() {
        return executor;
    }

    /** Logs an app event with its parameters; there is no Facebook service here. */
    public void dxCNPHof(Bundle parameters, String eventName) {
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
}
