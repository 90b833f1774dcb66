/*
 * Static converters between byte arrays and hex strings; both return null for null input.
 */
package app.util;

/**
 * Bytes as lower-case hex text and back.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xf after the shift undoes sign extension. Byte -1 shifts to -1 and
            // masks to 15, giving "ff", so {0x0a, -1} gives "0aff".
            chars[2 * i] = DIGITS[(bytes[i] >> 4) & 0xf];
            chars[2 * i + 1] = DIGITS[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    /** Two hex digits per byte; an odd trailing digit is ignored. */
    public static byte[] fromHex(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt reads each pair as 0 to 255, in upper or lower case, and the cast wraps:
            // "ff" gives 255 and then byte -1. A pair that is not hex throws
            // NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
