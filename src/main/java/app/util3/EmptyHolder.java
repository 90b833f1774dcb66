/*
 * Empty final class with no members or behaviour.
 */
package app.util3;

public final class EmptyHolder {
}
