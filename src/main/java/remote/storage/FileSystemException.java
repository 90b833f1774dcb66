/*
 * Checked exception that wraps a lower-level failure as its cause.
 */
package remote.storage;

public final class FileSystemException extends Exception {
    public FileSystemException(Throwable e) {
        super(e);
    }
}
