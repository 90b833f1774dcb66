/*
 * Reads a FAT32 directory. readChain follows FAT links to list the clusters of a chain.
 * readEntries scans those clusters, joins long-name pieces with the short entry that follows them,
 * and returns one FatLfnDirectoryEntry per file or folder. The static helpers decode the
 * attribute, size and time fields from an entry's 32 raw bytes.
 */
package fs.fat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.TreeMap;

import storage.BlockDevice;

/**
 * A directory's entries as stored in its cluster chain: 32-byte entries, long names spread over
 * the entries before their short entry, 0xE5 for deleted entries and 0 after the last one.
 */
public final class FatDirectory {
    /**
     * Link values at or above this one end a chain.
     */
    public static final long END_OF_CHAIN = 0x0FFFFFF8L;

    public final long firstCluster;
    public final BlockDevice device;
    public final ClusterAllocator allocator;
    public final BootSector bootSector;

    public FatDirectory(long firstCluster, BlockDevice device, ClusterAllocator allocator, BootSector bootSector) {
        this.firstCluster = firstCluster;
        this.device = device;
        this.allocator = allocator;
        this.bootSector = bootSector;
    }

    /** The clusters of a chain in order, read from the first FAT copy in use. */
    public static ArrayList<Long> readChain(BlockDevice device, ClusterAllocator allocator, long first) throws IOException {
        ArrayList<Long> chain = new ArrayList<>();
        ByteBuffer entry = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        long cluster = first;
        // Values 0 and 1 are not data clusters, so a first cluster of 0 gives an empty list.
        while (cluster >= 2 && cluster < END_OF_CHAIN) {
            // A link back to a visited cluster would loop forever, so it fails with an IOException
            // instead.
            if (chain.contains(cluster)) {
                throw new IOException("Cluster chain loops at " + cluster);
            }
            chain.add(cluster);
            entry.clear();
            // Each FAT entry is 4 bytes, so the link for cluster 10 is at byte 40 of the FAT that
            // offsets[0] points to.
            device.read(entry, allocator.offsets[0] + cluster * 4);
            // Only the low 28 bits are the link; the top 4 bits are masked off.
            cluster = entry.getInt(0) & 0x0FFFFFFFL;
        }
        return chain;
    }

    /** The live entries, without "." and ".." and the volume label. */
    public ArrayList<FatLfnDirectoryEntry> readEntries() throws IOException {
        ArrayList<FatLfnDirectoryEntry> result = new ArrayList<>();
        int clusterSize = bootSector.getBytesPerCluster();
        // Pieces are keyed by sequence number, so they join in the order 1, 2, … whatever order
        // they sit in on disk.
        TreeMap<Integer, String> nameParts = new TreeMap<>();
        for (long cluster : readChain(device, allocator, firstCluster)) {
            ByteBuffer data = ByteBuffer.allocate(clusterSize).order(ByteOrder.LITTLE_ENDIAN);
            device.read(data, bootSector.getClusterOffset(cluster));
            for (int at = 0; at < clusterSize; at += 32) {
                int first = data.get(at) & 0xFF;
                // A first byte of 0 means no entries follow, so the whole scan stops even when
                // clusters remain.
                if (first == 0) {
                    return result;
                }
                int attributes = data.get(at + 11) & 0xFF;
                if (first == 0xE5) {
                    // Dropping the pending pieces keeps them from attaching to a later name.
                    nameParts.clear();
                    continue;
                }
                if (attributes == 0x0F) {
                    // Attribute 0x0F marks a long-name entry; the low 5 bits of its first byte are
                    // its sequence number, with the flag bits above dropped.
                    nameParts.put(first & 0x1F, readNamePart(data, at));
                    continue;
                }
                // Bit 0x08 marks the volume label, and a leading '.' marks the "." and ".."
                // entries; both are skipped together with their pending pieces.
                if ((attributes & 0x08) != 0 || first == '.') {
                    nameParts.clear();
                    continue;
                }
                // A 32-byte copy, so the entry does not hold on to the whole cluster buffer.
                ByteBuffer raw = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < 32; i++) {
                    raw.put(i, data.get(at + i));
                }
                FatDirectoryEntry entry = new FatDirectoryEntry();
                entry.buffer = raw;
                ShortName shortName = new ShortName();
                byte[] nameBytes = new byte[11];
                for (int i = 0; i < 11; i++) {
                    nameBytes[i] = raw.get(i);
                }
                shortName.bytes = ByteBuffer.wrap(nameBytes);
                entry.shortName = shortName;
                String longName = null;
                // With no pieces, the long name stays null.
                if (!nameParts.isEmpty()) {
                    StringBuilder name = new StringBuilder();
                    for (String part : nameParts.values()) {
                        name.append(part);
                    }
                    longName = name.toString();
                    nameParts.clear();
                }
                result.add(new FatLfnDirectoryEntry(entry, longName));
            }
        }
        return result;
    }

    /** The 13 UTF-16 characters of one long name entry, up to the terminating 0. */
    public static String readNamePart(ByteBuffer data, int at) {
        // Byte offsets of the 13 two-byte characters, split into three runs around the attribute,
        // type, checksum and cluster fields.
        int[] offsets = {1, 3, 5, 7, 9, 14, 16, 18, 20, 22, 24, 28, 30};
        StringBuilder part = new StringBuilder(13);
        for (int offset : offsets) {
            // getChar uses the buffer's order, which readEntries sets to little-endian.
            char c = data.getChar(at + offset);
            if (c == 0 || c == 0xFFFF) {
                break;
            }
            part.append(c);
        }
        return part.toString();
    }

    public static boolean isDirectory(FatLfnDirectoryEntry entry) {
        // Attribute bit 0x10 at byte 11 marks a directory.
        return (entry.entry.buffer.get(11) & 0x10) != 0;
    }

    public static long getFileSize(FatLfnDirectoryEntry entry) {
        // Read unsigned, so sizes above 2 GiB stay positive.
        return entry.entry.buffer.getInt(28) & 0xFFFFFFFFL;
    }

    public static long getLastModified(FatLfnDirectoryEntry entry) {
        FatDirectoryEntry raw = entry.entry;
        // Passes the date word at byte 24 and the time word at byte 22.
        return FatDirectoryEntry.fromDosDateTime(raw.readUnsignedShort(24), raw.readUnsignedShort(22));
    }
}
