package fs.fat;

import java.nio.ByteBuffer;

import storage.BlockDevice;

/**
 * The FS info sector: free cluster count at 488 and the next free cluster hint at 492 of its
 * buffer, written back to the device at its byte offset.
 */
public final class FatInfoSector {
    public BlockDevice device;
    public int offset;
    public ByteBuffer buffer;
}
