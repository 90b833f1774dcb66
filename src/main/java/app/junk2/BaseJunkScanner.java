/*
 * Shared base for junk scanners, holding the application context, a progress tracker and a set of
 * excluded paths for use by subclasses' scan implementations.
 */
package app.junk2;

import android.content.Context;

import app.backup.model.ProgressTracker;

import java.util.Set;

public abstract class BaseJunkScanner implements JunkScanner {
    public final Context appContext;
    public ProgressTracker callback;
    public final Set<String> excludedPaths;

    public BaseJunkScanner(Context context, ProgressTracker callback, Set<String> excludedPaths) {
        // Keeps the application context so that the scanner does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
        this.excludedPaths = excludedPaths;
    }

}
