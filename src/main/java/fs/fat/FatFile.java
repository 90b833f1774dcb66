/*
 * Read-only file view of a FAT32 file. Its cluster chain is fetched from the FAT on the first read
 * and kept. Each read is then split into pieces that stay within one cluster, and each piece is
 * read at that cluster's byte offset. Name, length and time come from the directory entry, and
 * every call that would change the file, or treat it as a directory, throws an IOException.
 */
package fs.fat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import usb.fat.AbstractUsbFile;
import usb.fat.UsbFile;

/** A file of a FAT32 volume, read through its cluster chain. */
public final class FatFile extends AbstractUsbFile {
    public final FatRootDirectory parent;
    public final FatLfnDirectoryEntry entry;
    /**
     * Null until the first read; later reads reuse it.
     */
    public ArrayList<Long> chain;

    public FatFile(FatRootDirectory parent, FatLfnDirectoryEntry entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public void read(ByteBuffer destination, long sourceOffset) throws IOException {
        if (chain == null) {
            chain = FatDirectory.readChain(parent.device, parent.allocator, entry.getFirstCluster());
        }
        BootSector boot = parent.bootSector;
        int clusterSize = boot.getBytesPerCluster();
        long offset = sourceOffset;
        while (destination.hasRemaining()) {
            // With 4096-byte clusters, offset 5000 falls in chain index 1, at byte 904 of that
            // cluster.
            int index = (int) (offset / clusterSize);
            // Running out of chain before the destination is full throws instead of reading
            // unrelated data.
            if (index >= chain.size()) {
                throw new IOException("Read past the end of " + getName());
            }
            int within = (int) (offset % clusterSize);
            // Stops at the cluster's end: starting from byte 904, at most 3192 bytes, and the next
            // pass resumes at index 2, byte 0.
            int count = Math.min(destination.remaining(), clusterSize - within);
            int limit = destination.limit();
            // The limit is narrowed so the device read fills only this piece, then restored for
            // the next pass.
            destination.limit(destination.position() + count);
            parent.device.read(destination, boot.getClusterOffset(chain.get(index)) + within);
            destination.limit(limit);
            offset += count;
        }
    }

    @Override
    public String getName() {
        return entry.getName();
    }

    @Override
    public long getLength() {
        return FatDirectory.getFileSize(entry);
    }

    /** The time of the last change. */
    @Override
    public long getOffset() {
        return FatDirectory.getLastModified(entry);
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public FatRootDirectory getParent() {
        return parent;
    }

    @Override
    public String[] listNames() throws IOException {
        throw new IOException("Not a directory: " + getName());
    }

    @Override
    public UsbFile[] listFiles() throws IOException {
        throw new IOException("Not a directory: " + getName());
    }

    @Override
    public void write(ByteBuffer src, long destinationOffset) throws IOException {
        throw new IOException("The USB volume is read-only");
    }

    @Override
    public void moveTo(UsbFile newDir) throws IOException {
        throw new IOException("The USB volume is read-only");
    }

    @Override
    public UsbFile createDirectory(String name) throws IOException {
        throw new IOException("Not a directory: " + getName());
    }

    @Override
    public UsbFile createFile(String path) throws IOException {
        throw new IOException("Not a directory: " + getName());
    }

    @Override
    public void delete() throws IOException {
        throw new IOException("The USB volume is read-only");
    }

    @Override
    public void setName(String newName) throws IOException {
        throw new IOException("The USB volume is read-only");
    }

    /**
     * Nothing is ever written, so there is nothing to flush.
     */
    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
