package app.cache;

import androidx.annotation.NonNull;

import util.HashUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import key.Charsets;

/**
 * Combines another key with an int; both parts feed the digest, equality and hash.
 */
public final class IntKeyPair implements Charsets {
    public final Charsets key;
    public final int size;

    public IntKeyPair(int i, Charsets charsets) {
        this.size = i;
        this.key = charsets;
    }

    @Override
    public final void updateDigest(@NonNull MessageDigest messageDigest) {
        key.updateDigest(messageDigest);
        // The size is appended as four big-endian bytes after the inner key's bytes, e.g. 256 adds
        // 00 00 01 00.
        messageDigest.update(ByteBuffer.allocate(4).putInt(size).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntKeyPair) {
            IntKeyPair datacacheKey = (IntKeyPair) obj;
            if (size == datacacheKey.size && key.equals(datacacheKey.key)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return HashUtils.hash(size, key);
    }
}
