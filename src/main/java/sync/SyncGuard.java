/*
 * Only declares Section, a unit of work that returns an Object.
 */
package sync;

/**
 * Runs a section of work while holding its guard.
 */
public final class SyncGuard {
    public interface Section {
        Object execute();
    }
}
