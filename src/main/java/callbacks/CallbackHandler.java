/*
 * A single-method contract for deferred click work, usable as a lambda.
 */
package callbacks;

/**
 * Something a click hands its work to; it does it in {@link #handle()}.
 */
public interface CallbackHandler {
    void handle();
}
