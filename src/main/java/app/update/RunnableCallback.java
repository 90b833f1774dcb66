/*
 * Marker interface with no members, implemented by DetachSafeAction.
 */
package app.update;

public interface RunnableCallback {
}
