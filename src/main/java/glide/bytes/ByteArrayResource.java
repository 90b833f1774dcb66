/*
 * Wraps a byte array as a Glide Resource whose size is the array length. The array is held
 * directly and returned as is by get().
 */
package glide.bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        if (data == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.data = data;
    }

    @Override
    @NonNull
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    @NonNull
    public final byte[] get() {
        return data;
    }

    @Override
    public final int getSize() {
        return data.length;
    }

    @Override
    public final void recycle() {
    }
}
