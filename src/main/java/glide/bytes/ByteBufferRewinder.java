/*
 * Lets Glide read the same ByteBuffer more than once by moving its position back to the start
 * before each read. The nested factory builds one rewinder per buffer.
 */
package glide.bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void cleanup() {
    }

    /**
     * Sets the position to zero and returns the same buffer object, so every reader starts at the
     * first byte while the limit stays unchanged.
     */
    @Override
    @NonNull
    public final Object rewindAndGet() throws IOException {
        ((Buffer) buffer).position(0);
        return this.buffer;
    }

    public static final class ByteBufferRewinderFactory implements DataRewinder.Factory {
        @Override
        @NonNull
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public final DataRewinder build(Object data) {
            ByteBuffer buffer = (ByteBuffer) data;
            return new ByteBufferRewinder(buffer);
        }
    }
}
