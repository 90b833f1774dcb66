/*
 * Holds the inputs and working data of one clean run: the items are kept as passed, the context is
 * narrowed to the application context, and scannedPaths starts empty and collects the deleted
 * paths.
 */
package app.patterns;

import android.content.Context;

import app.cachekey.CacheKey;
import app.core.Logger2;

import java.util.ArrayList;
import java.util.Set;

/**
 * State of one junk clean run: the items to delete, the task listener that can cancel the run, and
 * the deleted paths waiting for a media scan.
 */
public final class CleanupState {
    public static final Logger2 logger = Logger2.forClass(CleanupState.class);

    public final Context context;
    public final Set<CacheKey> items;
    /**
     * The task's handler; the run stops once the task it stands for is cancelled.
     */
    public Listener listener;
    public final ArrayList<String> scannedPaths = new ArrayList<>();

    public interface Listener {
    }

    public CleanupState(Context context, Set<CacheKey> items) {
        // Keeping the application context avoids holding an Activity for the whole run.
        this.context = context.getApplicationContext();
        this.items = items;
    }
}
