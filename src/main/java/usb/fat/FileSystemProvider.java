/*
 * Contract for opening a file system on a partition of a block device: it returns a FatVolume or
 * fails with IOException.
 */
package usb.fat;

import fs.fat.FatVolume;

import java.io.IOException;

import storage.BlockDevice;
import storage.PartitionEntry;

public interface FileSystemProvider {

    /**
     * Implementations may return null; FatFileSystemProvider does so for partitions it does not
     * handle.
     */
    FatVolume openFileSystem(
            final PartitionEntry partitionTableEntry,
            final BlockDevice blockDevice
    ) throws IOException;
}
