/*
 * Static, process-wide maps with no instance state, shared by every class that fills or reads junk
 * paths.
 */
package patterns;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Junk paths that the pattern database matched on this device, grouped by the package that leaves
 * them behind. Filled by JunkPatternScanner before each scan.
 */
public final class JunkPathRegistry {
    /**
     * Keyed by package. ConcurrentHashMap lets several threads read and replace entries at once,
     * but it rejects null keys and null values.
     */
    public static final Map<String, List<String>> pathGroups = new ConcurrentHashMap<>();
    /**
     * Matched ad and leftover paths that no app owns, grouped by the pattern's label.
     */
    public static final Map<String, List<String>> adPaths = new ConcurrentHashMap<>();
}
