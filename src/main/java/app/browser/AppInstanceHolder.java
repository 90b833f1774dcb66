package app.browser;

/**
 * Exposes one public static field of its own type, left null until some caller assigns it.
 */
public final class AppInstanceHolder {
    public static AppInstanceHolder instance;
}
