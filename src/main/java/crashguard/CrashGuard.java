package crashguard;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a class that has thrown out of further work: once a class is flagged, callers skip it.
 */
public final class CrashGuard {
    private static final Set<Class<?>> crashed = Collections.synchronizedSet(new HashSet<>());

    public static boolean isCrashing(Class<?> cls) {
        return crashed.contains(cls);
    }

    public static void handleThrowable(Class<?> cls, Throwable e) {
        crashed.add(cls);
    }
}
