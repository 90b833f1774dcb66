/*
 * Declares a BaseNoItemsAdapter subclass that adds no members or overrides of its own.
 */
package app.applock.list;

public final class LockLinkSpan extends BaseNoItemsAdapter {
}
