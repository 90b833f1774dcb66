/*
 * A lazily made singleton that maps tag strings to weak references of dialogs, so being registered
 * does not keep a dialog alive.
 */
package tracking;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The dialogs of the process by tag. They are held weakly, so a dialog that is gone and collected
 * drops out by itself.
 */
public final class DialogRegistry {
    public static DialogRegistry instance;
    /**
     * A lookup can find a cleared reference, and then get() returns null. The map entry itself
     * stays until it is replaced or removed.
     */
    public final HashMap<String, WeakReference<TrackedDialog>> dialogs = new HashMap<>();

    public static DialogRegistry getInstance() {
        if (instance == null) {
            synchronized (DialogRegistry.class) {
                if (instance == null) {
                    instance = new DialogRegistry();
                }
            }
        }
        return instance;
    }
}
