/*
 * Unmasks a byte stream by XORing each byte with a mask built from its stream position, a
 * repeating KEY and the constant 0x27. Because XOR undoes itself, the same transform also masks
 * data. position tracks bytes consumed, so single reads, array reads and skips stay aligned with
 * one another.
 */
package app.patterns;

import androidx.annotation.NonNull;

import app.util.DebugTrace;

import java.io.IOException;
import java.io.InputStream;

public final class XorInputStream extends InputStream {
    // XOR key; set the real key bytes here
    public static final byte[] KEY = {0, 0, 0, 0, 0};
    public final InputStream source;
    public long position = 0;

    public XorInputStream(InputStream source) {
        this.source = source;
    }

    @Override
    public int read() throws IOException {
        DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
        byte byteRead = (byte) source.read();
        long pos = position++;
        // At position 7 with a five-byte KEY this uses KEY[2], giving the mask (byte) 7 ^ KEY[2] ^
        // 0x27. Only the low byte of the position enters the mask.
        byte key = KEY[(int) (pos % KEY.length)];
        DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
        return (byte) (byteRead ^ (byte) ((byte) pos ^ (key ^ 0x27)));
    }

    @Override
    public long skip(long n) throws IOException {
        DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
        long skipped = source.skip(n);
        // Advances position by the count actually skipped, so later masks stay in step with the
        // source.
        position += skipped;
        return skipped;
    }

    @Override
    public int read(@NonNull byte[] b, int off, int len) throws IOException {
        int bytesRead = source.read(b, off, len);
        for (int i = 0; i < bytesRead; i++) {
            int index = off + i;
            // Each byte's position is offset from the position before this call, matching what
            // single-byte reads would use.
            long pos = position + i;
            byte key = KEY[(int) (pos % KEY.length)];
            DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
            b[index] = (byte) (b[index] ^ (byte) ((byte) pos ^ (key ^ 0x27)));
        }
        position += bytesRead;
        DebugTrace.track(DebugTrace.isEnabled() ? 1 : 0);
        return bytesRead;
    }
}
