/*
 * A mutable string map, created empty, that callers fill and read.
 */
package security;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of a settings record under their keys.
 */
public final class PublicKeyConfig {
    public final Map<String, String> values = new HashMap<>();
}
