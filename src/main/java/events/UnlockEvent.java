/*
 * Carries the package name of the app that was just unlocked.
 */
package events;

/**
 * Posted when a locked app was unlocked.
 */
public final class UnlockEvent {
    public final String packageName;

    public UnlockEvent(String packageName) {
        this.packageName = packageName;
    }
}
