/*
 * Extracted bytes arrive through processData with a size; the two entry hooks are optional, by
 * default never cancelling and ignoring finished entries.
 */
package file.explorer.unrar;

import java.nio.ByteBuffer;

/** What a rar extraction asks of its caller: the password, whether to stop, and each entry done. */
public interface UnrarCallback {

    void processData(ByteBuffer data, int size);

    void close();

    String needPassword();

    default boolean isCancelled(RarEntry entry) {
        return false;
    }

    default void onProcessed(RarEntry entry) {
    }
}
