/*
 * Holds only a constant log tag for the automatic logging of basic app events.
 */
package app.analytics;

/**
 * Automatic logging of basic app events.
 */
public final class AutoLogManager {
    public static final String TAG = "AutoLogManager";
}
