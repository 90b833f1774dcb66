/*
 * Two guards that throw an unchecked exception without a message when their condition is false:
 * IllegalArgumentException for arguments, IllegalStateException for state.
 */
package app.metadata.util;

/**
 * Argument and state checks that fail fast.
 */
public final class Assertions {

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void check(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
