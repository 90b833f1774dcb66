/*
 * Turns the partition's first sector into a byte base once, then forwards every transfer to the
 * drive at base plus offset and moves the buffer past the bytes handed over.
 */
package storage;

import java.io.IOException;
import java.nio.ByteBuffer;

import usbdrive.UsbMassStorageDrive;

/** The block device of an attached USB drive, or of one partition of it (from its first sector). */
public final class DriveBlockDevice implements BlockDevice {
    public final UsbMassStorageDrive drive;
    public final long start;

    public DriveBlockDevice(UsbMassStorageDrive drive, long firstSector) {
        this.drive = drive;
        // With 512-byte sectors, firstSector 2048 gives a base of 1048576, and 0 addresses the
        // whole drive.
        this.start = firstSector * drive.getSectorSize();
    }

    @Override
    public void read(ByteBuffer destination, long offset) throws IOException {
        int len = destination.remaining();
        // The transfer goes through the buffer's backing array, so only heap buffers work, because
        // array() throws for direct ones. arrayOffset keeps sliced buffers pointing at the right
        // bytes.
        drive.read(start + offset, destination.array(), destination.arrayOffset() + destination.position(), len);
        // Position moves to the limit, so the caller sees the whole remaining span as read.
        destination.position(destination.position() + len);
    }

    @Override
    public void write(ByteBuffer source, long offset) throws IOException {
        int len = source.remaining();
        drive.write(start + offset, source.array(), source.arrayOffset() + source.position(), len);
        source.position(source.position() + len);
    }

    @Override
    public int getBlockSize() {
        return drive.getSectorSize();
    }
}
