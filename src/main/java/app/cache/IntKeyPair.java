/*
 * Pairs a Glide key with an int so that both feed the disk-cache digest, equality and hash code.
 * Two pairs are equal only when the int and the wrapped key are both equal.
 */
package app.cache;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class IntKeyPair implements Key {
    public final Key key;
    public final int size;

    public IntKeyPair(int i, Key charsets) {
        this.size = i;
        this.key = charsets;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        key.updateDiskCacheKey(messageDigest);
        // The wrapped key's bytes go first, then the int as four big-endian bytes, so the same key
        // with size 1 or size 2 gives a different digest.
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
        return Util.hashCode(key, size);
    }
}
