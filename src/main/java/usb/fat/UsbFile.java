/*
 * Declares what a file or directory entry on a USB file system offers: byte reads and writes at
 * explicit offsets, plus creating, listing, renaming, moving, deleting, flushing and closing.
 * UsbFileInputStream and UsbFileOutputStream build on read, write, getLength, isDirectory, flush
 * and close.
 */
package usb.fat;

import fs.fat.FatRootDirectory;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface UsbFile extends Closeable {

    void moveTo(UsbFile newDir) throws IOException;

    UsbFile createDirectory(String name) throws IOException;

    UsbFile createFile(String path) throws IOException;

    void delete() throws IOException;

    long getOffset();

    void flush() throws IOException;

    FatRootDirectory getParent();

    String[] listNames() throws IOException;

    boolean isDirectory();

    UsbFile[] listFiles() throws IOException;

    long getLength();

    /**
     * Reads bytes at souceOffset into destination; the streams bound how much is read by setting
     * the limit of destination.
     */
    void read(ByteBuffer destination, long souceOffset) throws IOException;

    void setName(String newName) throws IOException;

    void write(ByteBuffer src, long destinationOffset) throws IOException;

    String getName();

    boolean isRoot();
}
