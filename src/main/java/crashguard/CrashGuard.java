/*
 * A process-wide record of owners whose code has thrown. handleThrowable records and logs the
 * owner, and guarded callers ask isCrashing before they run its code again.
 */
package crashguard;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.core.Logger2;

/**
 * Keeps a failing piece of code from failing again: once code of an object (a class or an
 * instance) has thrown, its guarded callers skip it for the rest of the process.
 */
public final class CrashGuard {
    public static final Logger2 LOG = Logger2.forClass(CrashGuard.class);

    /**
     * Weak keys let an owner be garbage collected once nothing else references it, and the
     * synchronized wrapper allows calls from any thread. Membership is decided by the owner's
     * equals and hashCode.
     */
    private static final Set<Object> crashed = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private CrashGuard() {
    }

    /** Whether code of this object has thrown before. */
    public static boolean isCrashing(Object owner) {
        return crashed.contains(owner);
    }

    /** Records that code of this object threw, so guarded callers skip it from now on. */
    public static void handleThrowable(Object owner, Throwable throwable) {
        // A null owner is neither recorded nor logged; a repeated owner stays a single entry but
        // is logged again.
        if (owner == null) {
            return;
        }
        crashed.add(owner);
        LOG.error("Guarded code threw, disabled from now on: " + owner, throwable);
    }
}
