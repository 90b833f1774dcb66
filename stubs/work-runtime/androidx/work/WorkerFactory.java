// Stands in for WorkManager's androidx.work.WorkerFactory (work-runtime): builds a worker from its
// class name.
package androidx.work;

import android.content.Context;

/**
 * WorkManager's WorkerFactory is abstract, and reflection there is only its default fallback.
 */
public class WorkerFactory {
    /** Builds the worker named by className, or null when it cannot be built. */
    public ListenableWorker PmWuSOdO(Context context, String className, WorkerParameters params) {
        try {
            return Class.forName(className).asSubclass(ListenableWorker.class)
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, params);
        } catch (Exception e) {
            Logger.get().PmWuSOdO("WorkerFactory", "Could not instantiate " + className, e);
            return null;
        }
    }
}
