/*
 * Wraps any OutputStream and XORs each byte with key before passing it on; FavIconCache uses it
 * when writing favicon PNGs. Callers must set key before writing, since bytes are transformed as
 * they arrive.
 */
package app.browser;

import androidx.annotation.NonNull;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class XorOutputStream extends FilterOutputStream {

    public byte key;

    public XorOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(int i) throws IOException {
        i ^= key;
        out.write(i);
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) throws IOException {
        // FilterOutputStream#write() is so SLOOOOOOOOOOOOOWWWWWW, because it use write(int).
        if ((off | len | (b.length - (len + off)) | (off + len)) < 0) {
            throw new IndexOutOfBoundsException();
        }

        for (int i = 0; i < len; ++i) {
            b[off + i] ^= key;
        }
        // The whole range goes to the wrapped stream in one call instead of byte by byte.
        out.write(b, off, len);
    }
}
