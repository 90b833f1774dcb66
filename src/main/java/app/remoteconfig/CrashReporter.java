/*
 * Keeps the set of keys already reported; reset empties it so each key can be reported again.
 */
package app.remoteconfig;

import java.util.HashSet;

/**
 * Remembers which config keys were already reported, so each is reported once per config.
 */
public final class CrashReporter {
    public final HashSet<String> reported = new HashSet<>();

    public final void reset() {
        reported.clear();
    }
}
