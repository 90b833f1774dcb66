/*
 * One shared instance, INSTANCE, created when the class is initialized.
 */
package app.fbevents;

/**
 * The app events logger that forwards events to the Facebook SDK.
 */
public final class EventLogger {
    public static final EventLogger INSTANCE = new EventLogger();
}
