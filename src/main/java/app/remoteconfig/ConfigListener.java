package app.remoteconfig;

/**
 * Told about remote config start-up through the app's delegates.
 */
public interface ConfigListener {
}
