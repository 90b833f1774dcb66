/*
 * A single cancel hook, so whoever holds the tag can stop the pending work.
 */
package app.tasks;

/**
 * What a list row's size view carries while the size of its item is still being worked out: the
 * work, which is cancelled when the row is reused for another item.
 */
public interface FileSizeTag {
    void cancel();
}
