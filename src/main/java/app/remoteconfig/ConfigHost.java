package app.remoteconfig;

/**
 * What the config initializer reports readiness and refreshes to.
 */
public interface ConfigHost {
}
