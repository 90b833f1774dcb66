/*
 * Names a remote config source and its version; shared is one Object common to all instances.
 */
package app.remoteconfig;

/**
 * Which remote config the values come from, and its version.
 */
public final class ConfigSource {
    public static final Object shared = new Object();
    public String name;
    public int version;
}
