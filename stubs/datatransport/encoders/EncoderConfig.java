package encoders;

import java.util.Map;

/**
 * Stand-in for the JSON encoder settings of Firebase's data transport (not served).
 */
public final class EncoderConfig {
    public final Map<Class<?>, ?> objectEncoders;
    public final Map<Class<?>, ?> valueEncoders;
    public final Object fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderConfig(Map<Class<?>, ?> objectEncoders, Map<Class<?>, ?> valueEncoders, Object fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
