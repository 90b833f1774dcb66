/*
 * Static holders for the application and a main-thread Handler. runOnMainThread queues a callback
 * on that handler, so mainHandler must be set before the first call.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;

public final class MainThread2 {
    @SuppressLint("StaticFieldLeak")
    public static Application application;
    public static Handler mainHandler;

    //==============================================================================================

    public static void runOnMainThread(Runnable callback) {
        mainHandler.post(callback);
    }

    //==============================================================================================

}
