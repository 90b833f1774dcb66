/*
 * Reads a file and XORs each byte with key. Given the same key, it undoes XorOutputStream, because
 * XOR is its own inverse. Both read methods return the -1 end-of-stream result untouched.
 */
package app.browser;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class XorInputStream extends FileInputStream {

    public byte key;

    public XorInputStream(String name) throws FileNotFoundException {
        super(name);
    }

    @Override
    public int read() throws IOException {
        int i = super.read();
        if (i != -1) {
            i ^= key;
        }

        return i;
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        int count = super.read(b, off, len);
        // At end of stream count is -1, so the loop runs zero times; only bytes actually read are
        // decoded.
        for (int i = off; i < off + count; ++i) {
            b[i] ^= key;
        }
        return count;
    }
}
