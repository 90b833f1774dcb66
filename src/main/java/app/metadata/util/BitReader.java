/*
 * Keeps a cursor of byteOffset plus bitOffset, 0 to 7 between calls, into data; bit reads and
 * skips move it within and across bytes, while byte reads and skips add to byteOffset and leave
 * bitOffset as it is.
 */
package app.metadata.util;

/**
 * Reads values of any bit width from a byte array, most significant bit first. Positions it reports
 * are byte counts; setPosition takes a bit count.
 */
public final class BitReader {
    public final byte[] data;
    public final int byteLimit;
    public int byteOffset;
    public int bitOffset;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.byteLimit = limit;
    }

    /** The byte the reader is in. */
    public int getPosition() {
        return byteOffset;
    }

    /** Moves to the given bit position from the start of the data. */
    public void setPosition(int position) {
        byteOffset = position / 8;
        // For example, position 19 gives byteOffset 2 and bitOffset 3.
        bitOffset = position - (byteOffset * 8);
    }

    public void skipBits(int numBits) {
        int numBytes = numBits / 8;
        byteOffset += numBytes;
        // Whole bytes are added first, then the leftover bits; skipping 13 from bitOffset 6 adds 1
        // byte and makes bitOffset 11, which carries into one more byte, leaving 3.
        bitOffset += numBits - (numBytes * 8);
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
    }

    public void skipBytes(int length) {
        byteOffset += length;
    }

    /** Reads up to 32 bits as an unsigned value; for example 12 bits over 0xAB 0xCD give 0xABC. */
    public int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }
        int value = 0;
        bitOffset += numBits;
        // Each pass takes a whole byte and shifts it left past the bits still to come below it;
        // the final partial byte is added after the loop.
        while (bitOffset > 8) {
            bitOffset -= 8;
            value |= (data[byteOffset++] & 0xFF) << bitOffset;
        }
        value |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);
        // Masks off bits of earlier bytes above the requested width; for numBits 32 the shift is 0
        // and every bit is kept.
        value &= 0xFFFFFFFF >>> (32 - numBits);
        // A read ending exactly on a byte boundary leaves bitOffset 8, which is normalised to the
        // start of the next byte.
        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }
        return value;
    }

    /** Copies length bytes from the current byte into the start of buffer. */
    public void readBytes(byte[] buffer, int length) {
        System.arraycopy(data, byteOffset, buffer, 0, length);
        byteOffset += length;
    }
}
