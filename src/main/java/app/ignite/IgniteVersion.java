/*
 * An immutable value that pairs a reported version string with a flag for GET_PROPERTY support;
 * both are set once in the constructor.
 */
package app.ignite;

/**
 * What the device's ignite service reported: its version and whether it takes GET_PROPERTY.
 */
public final class IgniteVersion {
    public final boolean hasGetProperty;
    public final String version;

    public IgniteVersion(boolean hasGetProperty, String version) {
        this.hasGetProperty = hasGetProperty;
        this.version = version;
    }
}
