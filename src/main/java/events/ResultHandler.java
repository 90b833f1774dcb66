/*
 * Single-method callback that takes an untyped result from whoever runs it.
 */
package events;

/** Takes a result handed to it. */
public interface ResultHandler {
    void accept(Object result);
}
