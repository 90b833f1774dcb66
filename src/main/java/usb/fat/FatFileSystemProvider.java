/*
 * Mounts a FAT volume from a block device. It parses the boot sector at byte 0, checks and wraps
 * the FS info sector, works out where each FAT copy in use begins, and builds the root directory
 * on top of those values. Each step uses values from the step before, so the order is fixed, and
 * every result is gathered into one FatVolume. The FatInfoSector is shared with the
 * ClusterAllocator, which carries the device and the FAT offsets into both directory objects.
 */
package usb.fat;

import android.util.Log;

import fs.fat.BootSector;
import fs.fat.ClusterAllocator;
import fs.fat.FatDirectory;
import fs.fat.FatInfoSector;
import fs.fat.FatRootDirectory;
import fs.fat.FatVolume;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import storage.BlockDevice;
import storage.PartitionEntry;

public final class FatFileSystemProvider implements FileSystemProvider {

    @Override
    public FatVolume openFileSystem(final PartitionEntry partitionTableEntry, final BlockDevice blockDevice) throws IOException {
        // Any partition type other than 2 gets null rather than an exception.
        if (partitionTableEntry.type != 2) return null;

        // boot sector
        BootSector bootSectorRaw = new BootSector();
        FatVolume fatVolume = new FatVolume();

        {
            ByteBuffer buffer = ByteBuffer
                    .allocate(512);

            blockDevice.read(buffer, 0);

            // Byte order is set after the read, and the absolute get calls below decode
            // little-endian values at fixed offsets within the first 512 bytes.
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            bootSectorRaw.bytesPerSector = buffer.getShort(11);
            // Masking with 0xFF keeps byte values from 128 to 255 positive instead of turning them
            // into negative shorts.
            bootSectorRaw.sectorsPerCluster = (short) (buffer.get(13) & 0xFF);
            bootSectorRaw.reservedSectors = buffer.getShort(14);
            bootSectorRaw.fatCount = buffer.get(16);
            // The 32-bit fields are masked into longs so that large values stay positive; for
            // example, 0x80000000 gives 2147483648 rather than -2147483648.
            bootSectorRaw.totalSectors = buffer.getInt(32) & 0xffffffffL;
            bootSectorRaw.sectorsPerFat = buffer.getInt(36) & 0xffffffffL;
            bootSectorRaw.rootCluster = buffer.getInt(44) & 0xffffffffL;
            bootSectorRaw.fsInfoSector = buffer.getShort(48);

            // Rejects a boot sector with impossible sizes. A zero bytes-per-sector or cluster size
            // would otherwise feed zeros into every offset computed later.
            if (bootSectorRaw.bytesPerSector <= 0
                    || bootSectorRaw.sectorsPerCluster == 0
                    || bootSectorRaw.reservedSectors < 0
                    || bootSectorRaw.fatCount <= 0
                    || bootSectorRaw.fsInfoSector < 0) {
                throw new IOException("invalid boot sector!");
            }

            short flags = buffer.getShort(40);
            // When bit 0x80 is clear, all FAT copies mirror each other. When it is set, the low
            // three bits name the single active copy; for example, flags 0x81 give activeFat 1
            // with no mirroring.
            bootSectorRaw.fatMirrored = (flags & 0x80) == 0;
            bootSectorRaw.activeFat = (byte) (flags & 0b111);


            StringBuilder volumeLabel = new StringBuilder();

            // Reads at most 11 label bytes starting at offset 71 and stops at the first zero byte;
            // each byte becomes one char.
            for (int i = 0; i < 11; i++) {
                byte character = buffer.get(71 + i);
                if(character == 0) break;
                volumeLabel.append((char)character);
            }

            bootSectorRaw.volumeLabel = volumeLabel.toString();
            fatVolume.deleteTask = bootSectorRaw;
        }

        // FS info sector
        final int fsInfoOffset = bootSectorRaw.fsInfoSector * bootSectorRaw.bytesPerSector;
        // The FS info sector lies fsInfoSector sectors into the device; for example, sector 1 with
        // 512-byte sectors gives byte offset 512.
        FatInfoSector fatInfoSector = new FatInfoSector();
        fatInfoSector.device = blockDevice;
        fatInfoSector.offset = fsInfoOffset;


        {
            ByteBuffer buffer = ByteBuffer.allocate(512);
            fatInfoSector.buffer = buffer;
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            blockDevice.read(buffer, fsInfoOffset);
            // clear resets position and limit, so the buffer kept by the FatInfoSector spans all
            // 512 bytes.
            buffer.clear();

            // All three signature values must match, or mounting stops with an IOException before
            // any FAT or directory object is built.
            if (buffer.getInt(0) != 1096897106
                    || buffer.getInt(484) != 1631679090
                    || buffer.getInt(508) != -1437270016) {
                throw new IOException("invalid fs info structure!");
            }

            fatVolume.fatVolume = fatInfoSector;
        }

        // FAT copies and root directory
        {
            ClusterAllocator allocator = new ClusterAllocator();
            allocator.device = blockDevice;
            allocator.volume = fatInfoSector;

            // clusterCache lists the indices of the FAT copies to use: only activeFat when the
            // FATs are not mirrored, otherwise 0 up to fatCount minus 1.
            if (!bootSectorRaw.fatMirrored) {
                allocator.clusterCache = new int[] {bootSectorRaw.activeFat };
                byte fatN = bootSectorRaw.activeFat;
                Log.i("PmWuSOdO", "fat is not mirrored, fat " + fatN + " is valid");
            } else {
                allocator.clusterCache = new int[bootSectorRaw.fatCount];
                for (int i = 0; i < allocator.clusterCache.length; i++) {
                    allocator.clusterCache[i] = i;
                }
                byte fatCount = bootSectorRaw.fatCount;
                Log.i("PmWuSOdO", "fat is mirrored, fat count: " + fatCount);
            }

            allocator.offsets = new long[allocator.clusterCache.length];

            for (int i = 0; i < allocator.offsets.length; i++) {
                int fatI = allocator.clusterCache[i];

                // Each copy starts after the reserved sectors plus fatI whole FATs. With 512-byte
                // sectors, 32 reserved sectors, 1000 sectors per FAT and fatI 1, this is 512 * (32
                // + 1000) = 528384, and the long casts keep the product from overflowing int.
                allocator.offsets[i] =
                        (long) bootSectorRaw.bytesPerSector * (
                                bootSectorRaw.reservedSectors +
                                        ((long) fatI * bootSectorRaw.sectorsPerFat)
                        );
            }
            // The root wrapper gets a null parent and the FatDirectory at rootCluster. init runs
            // before the wrapper is stored in listener, so the returned volume holds an
            // initialized root.
            FatRootDirectory internalRoot = new FatRootDirectory(blockDevice, allocator, fatVolume.deleteTask, null);
            FatDirectory rootDirectory = new FatDirectory(bootSectorRaw.rootCluster, blockDevice, allocator, fatVolume.deleteTask);
            internalRoot.directory = rootDirectory;
            internalRoot.init();
            fatVolume.listener = internalRoot;
        }

        Log.d("dxCNPHof", fatVolume.deleteTask.toString());

        return fatVolume;
    }
}
