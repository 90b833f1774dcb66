/*
 * Turns a Base64 string back into text by XOR-ing each decoded byte with a repeating key byte, the
 * constant 0x12 and the byte's own index, then reading the result as UTF-8. It returns null for
 * empty input, for a null context or when the charset lookup fails.
 */
package app.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.core.Logger2;

import java.io.UnsupportedEncodingException;

public final class TextCipher {

    public static final Logger2 log = Logger2.forClass(TextCipher.class);

    public static String decodeBase64Xor(Context context, String encoded) {
        // 先判空
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }

        // Base64解码（Base64.NO_PADDING | Base64.NO_WRAP）
        byte[] decoded = Base64.decode(encoded, 3);

        // 只有在有context和decoded不为null时，才进行"解密"
        String result = null;
        if (context != null && decoded != null) {
            byte[] decrypted = new byte[decoded.length];
            for (int i = 0; i < decoded.length; i++) {
                // 使用xorKey、0x12和下标进行XOR解密
                decrypted[i] = (byte) (decoded[i] ^ xorKey[i % xorKey.length] ^ 0x12 ^ i);
            }
            try {
                result = new String(decrypted, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The failure is logged, and null is returned because result is still unset.
                log.error(null, e);
            }
        }
        return result;
    }

    public static final byte[] xorKey = {};
}
