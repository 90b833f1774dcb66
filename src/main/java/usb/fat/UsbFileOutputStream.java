/*
 * Writes to a non-directory UsbFile as an OutputStream and keeps the next write offset in
 * position. Each write hands file.write a ByteBuffer window over the caller's bytes, then advances
 * position by the number of bytes passed in. flush and close forward to the file.
 */
package usb.fat;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class UsbFileOutputStream  extends OutputStream {

    public final UsbFile file;
    public long position = 0;

    public UsbFileOutputStream(@NonNull UsbFile file) {
        if (file.isDirectory()) {
            throw new RuntimeException("UsbFileOutputStream cannot be created on directory!");
        }
        this.file = file;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }

    @Override
    public void flush() throws IOException {
        file.flush();
    }


    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        ByteBuffer buf = ByteBuffer.wrap(b);
        buf.position(off);
        buf.limit(off + len);
        file.write(buf, position);
        // Position moves by len as given, since file.write returns no count.
        position += len;
    }


    @Override
    public void write(byte[] b) throws IOException {
        ByteBuffer buf = ByteBuffer.wrap(b);
        file.write(buf, position);
        position += b.length;
    }


    @Override
    public void write(int b) throws IOException {
        byte[] buf = new byte[1];
        // Only the low 8 bits of b are kept, as the OutputStream contract requires.
        buf[0] = (byte) b;
        ByteBuffer buffer = ByteBuffer.wrap(buf);
        file.write(buffer, position);
        position += 1;
    }
}
