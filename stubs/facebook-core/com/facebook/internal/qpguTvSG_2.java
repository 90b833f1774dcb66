// Stands in for the Facebook SDK's utility: hashes bytes with a digest algorithm, checks and logs.
package com.facebook.internal;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class qpguTvSG_2 {
    /** The hex digest of the bytes, or null when the algorithm is unknown. */
    public static String NyycrXAi(String algorithm, byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    public static boolean LkDgZPHB() { return false; }

    /** Whether the text is null or empty. */
    public static boolean BvaDdWha(String text) {
        return text == null || text.length() == 0;
    }

    /** Logs an exception under the tag. */
    public static void qpguTvSG(String tag, Exception e) {
        Log.d(tag, e.getClass().getSimpleName() + ": " + e.getMessage());
    }
}
