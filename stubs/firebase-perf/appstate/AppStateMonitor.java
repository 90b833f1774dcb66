// Stands in for Firebase Performance's app state monitor (firebase-perf, not served): the
// subscribers told of foreground and background changes, held weakly.
package appstate;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public final class AppStateMonitor {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();

    public final Set<WeakReference<?>> subscribers = new HashSet<>();

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }
}
