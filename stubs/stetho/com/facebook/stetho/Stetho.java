// Stands in for com.facebook.stetho.Stetho (the Chrome DevTools debug bridge). The served Stetho
// is an AAR built on the old support libraries; here there is no DevTools client to serve, so
// initialization only records the context it was given.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    public static volatile Context initializedContext;

    public static void initializeWithDefaults(Context context) {
        initializedContext = context.getApplicationContext();
    }
}
