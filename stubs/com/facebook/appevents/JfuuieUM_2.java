package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for the Facebook SDK's app events logger (not served): nothing is sent. */
public class JfuuieUM_2 {
    public final Context context;
    public final String applicationId;

    public JfuuieUM_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    /** Logs an app event with its parameters; there is no Facebook service here. */
    public void dxCNPHof(Bundle parameters, String eventName) {
    }
}
