/*
 * Holds a single configuration constant whose default is zero.
 */
package app.config;

/**
 * Fixed values of the app's configuration.
 */
public final class AppConfig {
    public static final int defaultValue = 0;
}
