/*
 * A folder view over a FatDirectory. Listing calls init, which reads the entries once and keeps
 * them. listFiles then wraps each entry as a child folder or a FatFile, and listNames takes their
 * names. Children share this object's device, allocator and boot sector, and each child folder
 * gets its own FatDirectory built from its entry's first cluster. The root has no entry, so its
 * name is empty and its time is 0.
 */
package fs.fat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import storage.BlockDevice;
import usb.fat.AbstractUsbFile;
import usb.fat.UsbFile;

/**
 * A directory of a FAT32 volume as a UsbFile: the root when it has no parent, otherwise the
 * folder of its directory entry. Its children are read by init(). The volume is opened read-only:
 * calls that would change it throw.
 */
public final class FatRootDirectory extends AbstractUsbFile {
    public final BlockDevice device;
    public final ClusterAllocator allocator;
    public final BootSector bootSector;
    public final FatRootDirectory parent;
    /**
     * Must be set before the first listing, because init reads through it.
     */
    public FatDirectory directory;
    /**
     * Null for the root; for a subfolder, it is the entry that names the folder in its parent.
     */
    public FatLfnDirectoryEntry entry;
    /**
     * Filled once by init and never reread, so changes on the device after the first listing do
     * not show.
     */
    public ArrayList<FatLfnDirectoryEntry> entries;

    public FatRootDirectory(BlockDevice device, ClusterAllocator allocator, BootSector bootSector, FatRootDirectory parent) {
        this.device = device;
        this.allocator = allocator;
        this.bootSector = bootSector;
        this.parent = parent;
    }

    public void init() throws IOException {
        if (entries == null) {
            entries = directory.readEntries();
        }
    }

    @Override
    public UsbFile[] listFiles() throws IOException {
        init();
        UsbFile[] files = new UsbFile[entries.size()];
        // New child objects are made on every call, so a FatFile's cached chain lasts only as long
        // as that object.
        for (int i = 0; i < files.length; i++) {
            FatLfnDirectoryEntry child = entries.get(i);
            if (FatDirectory.isDirectory(child)) {
                FatRootDirectory folder = new FatRootDirectory(device, allocator, bootSector, this);
                folder.entry = child;
                // The child's entries are read only when the child itself is listed.
                folder.directory = new FatDirectory(child.getFirstCluster(), device, allocator, bootSector);
                files[i] = folder;
            } else {
                files[i] = new FatFile(this, child);
            }
        }
        return files;
    }

    @Override
    public String[] listNames() throws IOException {
        init();
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = entries.get(i).getName();
        }
        return names;
    }

    @Override
    public String getName() {
        return entry != null ? entry.getName() : "";
    }

    @Override
    public boolean isRoot() {
        return parent == null;
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public FatRootDirectory getParent() {
        return parent;
    }

    /**
     * Folders report length 0; their size on disk is not counted.
     */
    @Override
    public long getLength() {
        return 0;
    }

    @Override
    public long getOffset() {
        return entry != null ? FatDirectory.getLastModified(entry) : 0;
    }

    @Override
    public void read(ByteBuffer destination, long sourceOffset) throws IOException {
        throw new IOException("Is a directory: " + getName());
    }

    @Override
    public void write(ByteBuffer src, long destinationOffset) throws IOException {
        throw new IOException("Is a directory: " + getName());
    }

    @Override
    public void moveTo(UsbFile newDir) throws IOException {
        throw new IOException("The USB volume is read-only");
    }

    @Override
    public UsbFile createDirectory(String name) throws IOException {
        throw new IOException("The USB volume is read-only");
    }

    @Override
    public UsbFile createFile(String path) throws IOException {
        throw new IOException("The USB volume is read-only");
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
     * Nothing is written, so there is nothing to flush.
     */
    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
