/*
 * Receives a progress number during a file operation, and answers the stop check it inherits.
 */
package app.base;

/**
 * Hears the progress of a running file operation, and can stop it.
 */
public interface PositiveButtonClickListener extends Cancellable {
    void onProgress(long value);
}
