/*
 * Reports the running total of bytes copied, and takes its stop check from Cancellable.
 */
package app.base;

/**
 * Hears the bytes done so far of a copy, and can stop it.
 */
public interface ByteProgressListener extends Cancellable {

    void onBytesProgress(long completed);
}
