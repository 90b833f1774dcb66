/*
 * Single-method callback that takes one value as a plain Object.
 */
package functions;

/**
 * Takes one value, such as each listener of a set in turn.
 */
public interface ValueConsumer {
    void accept(Object value);
}
