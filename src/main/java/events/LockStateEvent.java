/*
 * Carries whether app lock is now on, in the enabled flag.
 */
package events;

/**
 * Posted when app lock is switched on or off.
 */
public final class LockStateEvent {
    public boolean enabled;
}
