/*
 * read() takes the first 512 bytes of the device and first checks the boot signature, returning an
 * empty list without it. It then looks for a FAT32 boot sector at sector 0, and otherwise walks
 * the four primary slots of the master boot record. Fields are little-endian, and 32-bit values
 * are widened as unsigned.
 */
package storage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * One partition of a drive: its file system type (2 is FAT32) and where it lies, in sectors.
 * read() takes the partitions from the master boot record, or the whole drive when it holds a
 * file system without a partition table.
 */
public final class PartitionEntry {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_FAT32 = 2;

    public int type;
    public long firstSector;
    public long sectorCount;

    public PartitionEntry(int type, long firstSector, long sectorCount) {
        this.type = type;
        this.firstSector = firstSector;
        this.sectorCount = sectorCount;
    }

    public static ArrayList<PartitionEntry> read(BlockDevice device) throws IOException {
        // Always 512 bytes from offset 0, whatever the device's block size; little-endian because
        // both the table and FAT fields are stored that way.
        ByteBuffer sector = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
        device.read(sector, 0);
        ArrayList<PartitionEntry> result = new ArrayList<>();
        if ((sector.get(510) & 0xFF) != 0x55 || (sector.get(511) & 0xFF) != 0xAA) {
            return result;
        }
        // A FAT32 boot sector at sector 0 carries "FAT32" at offset 82 instead of a table.
        byte[] label = new byte[5];
        for (int i = 0; i < 5; i++) {
            label[i] = sector.get(82 + i);
        }
        if ("FAT32".equals(new String(label, java.nio.charset.StandardCharsets.US_ASCII))) {
            // Offset 32 holds the boot sector's 32-bit total sector count. Masking keeps large
            // counts positive: the int -268435456 becomes 4026531840.
            result.add(new PartitionEntry(TYPE_FAT32, 0, sector.getInt(32) & 0xFFFFFFFFL));
            return result;
        }
        for (int i = 0; i < 4; i++) {
            // Each slot is 16 bytes from offset 446, so slot 2 starts at 478. Within a slot, the
            // type byte sits at +4, the first sector at +8 and the sector count at +12.
            int base = 446 + i * 16;
            int code = sector.get(base + 4) & 0xFF;
            long first = sector.getInt(base + 8) & 0xFFFFFFFFL;
            long count = sector.getInt(base + 12) & 0xFFFFFFFFL;
            // Unused slots have type 0 or no sectors, and are left out.
            if (code == 0 || count == 0) {
                continue;
            }
            // Only these four slots are read; partitions inside an extended partition are not
            // followed. Type codes other than 0x0B and 0x0C are still listed, as TYPE_UNKNOWN.
            result.add(new PartitionEntry(code == 0x0B || code == 0x0C ? TYPE_FAT32 : TYPE_UNKNOWN, first, count));
        }
        return result;
    }
}
