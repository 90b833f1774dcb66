/*
 * Holds one application Context in a static field that any thread can read once register has run.
 */
package app.registry;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Process-wide application context for components that start without one of their own.
 */
public final class ComponentRegistry {
    /**
     * Volatile so a context set on one thread is seen by others; it stays null until register is
     * called.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile Context appContext;

    /**
     * Keeps the application context, never the caller's, so no activity is held by the static.
     */
    public static void register(Context context) {
        appContext = context.getApplicationContext();
    }
}
