/*
 * Hashes the same bytes twice and joins the hex forms, so a password is checked by encoding it and
 * comparing strings.
 */
package security;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way encoding of an entered password, compared with a stored encoding.
 */
public final class PasswordEncoder {

    /**
     * The SHA-1 digest of the text's bytes followed by its MD5 digest, each as uppercase hex
     * (40 + 32 characters). Gives "" when a digest is not available.
     */
    public static String encode(String text) {
        // getBytes uses the platform default charset, so for non-ASCII text the bytes, and so the
        // code, depend on that default.
        byte[] input = text.getBytes();
        try {
            return toHex(MessageDigest.getInstance("SHA-1").digest(input)) + toHex(MessageDigest.getInstance("MD5").digest(input));
        } catch (NoSuchAlgorithmException e) {
            Log.e("PasswordEncoder", "Failed to encode string", e);
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking after the shift drops the sign-extended bits of a negative byte: -1 (0xFF)
            // gives index 15 for both halves, so FF.
            builder.append("0123456789ABCDEF".charAt((b >> 4) & 15));
            builder.append("0123456789ABCDEF".charAt(b & 15));
        }
        return builder.toString();
    }
}
