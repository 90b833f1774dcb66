// Stands in for Firebase Performance's build config (firebase-perf, not served).
package buildinfo;

public final class BuildFlags {
    /** Whether the default log source is used whatever remote config says. */
    public static final boolean enforceDefaultLogSource = true;
}
