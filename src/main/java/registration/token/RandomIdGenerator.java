/*
 * Builds a random 22-character URL-safe Base64 ID from a random UUID, with the first byte's high
 * nibble forced to 0111.
 */
package registration.token;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class RandomIdGenerator {
    public static final byte VERSION_FLAG = Byte.parseByte("01110000", 2);

    public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

    @NonNull
    public static String generateId() {
        UUID uuid = UUID.randomUUID();

        ByteBuffer b = ByteBuffer.wrap(new byte[17]);
        b.putLong(uuid.getMostSignificantBits());
        b.putLong(uuid.getLeastSignificantBits());
        byte[] data = b.array();
        // The original first byte is copied into the spare byte 16. Since 22 characters cover 132
        // bits, that byte's high nibble, which is overwritten in byte 0, still reaches the output.
        data[16] = data[0];
        data[0] = (byte) (((data[0] & LOW_NIBBLE_MASK) | VERSION_FLAG) & 0xFF);

        return new String(Base64.encode(data, 11), Charset.defaultCharset()).substring(0, 22);
    }

}
