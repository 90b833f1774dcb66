/*
 * Exposes a non-directory UsbFile as a sequential InputStream. A single position field records how
 * far reading has gone. Each read asks file.read for bytes at that offset, limited to what remains
 * before getLength, and then advances position by that count.
 */
package usb.fat;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class UsbFileInputStream extends InputStream {

    public final UsbFile file;

    public long position = 0;

    public UsbFileInputStream(UsbFile file) {
        if (file.isDirectory()) {
            throw new RuntimeException("UsbFileInputStream cannot be created on directory!");
        }
        this.file = file;
    }

    @Override
    public int available() throws IOException {
        Log.d("sYIOsdym", "available");
        // Always reports 0, whatever remains in the file.
        return 0;
    }

    @Override
    public void close() throws IOException {
        super.close();
    }

    @Override
    public int read() throws IOException {
        if (position >= file.getLength()) {
            return -1;
        }
        // A limit of 1 makes file.read fill a single byte. flip then exposes that byte, and
        // masking it to the range 0 to 255 keeps it apart from the -1 end marker.
        ByteBuffer buf = ByteBuffer.allocate(512);
        buf.limit(1);
        file.read(buf, position);
        position += 1;
        buf.flip();

        return buf.get() & 0xff;
    }

    @Override
    public long skip(long n) throws IOException {
        long max = file.getLength();
        // Never skips past the end; for example, n of 50 with 20 bytes left skips 20.
        long r = Math.min(n, max - position);
        position += r;
        return r;
    }


    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (position >= file.getLength()) {
            return -1;
        }
        long max = file.getLength();
        // Reads are clamped to the bytes left; for example, length 1000, position 900 and len 512
        // give r = 100, filled into b from off to off + 100.
        int r = (int) Math.min(len, max - position);
        ByteBuffer buf = ByteBuffer.wrap(b);
        buf.position(off);
        buf.limit(r + off);
        file.read(buf, position);
        position += r;
        return r;
    }


    @Override
    public int read(byte[] b) throws IOException {
        if (position >= file.getLength()) {
            return -1;
        }
        long max = file.getLength();
        int r = (int) Math.min(b.length, max - position);
        ByteBuffer buf = ByteBuffer.wrap(b);
        buf.limit(r);
        file.read(buf, position);
        position += r;
        return r;
    }
}
