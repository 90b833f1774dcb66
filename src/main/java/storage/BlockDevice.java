/*
 * DriveBlockDevice implements this over a USB drive, where getBlockSize returns the drive's sector
 * size and offsets are shifted by the partition start.
 */
package storage;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A device read and written in whole blocks. Offsets are in bytes from the start of the device;
 * a transfer fills or drains the buffer from its position to its limit.
 */
public interface BlockDevice {

    void read(ByteBuffer destination, long offset) throws IOException;

    void write(ByteBuffer source, long offset) throws IOException;

    int getBlockSize();
}
