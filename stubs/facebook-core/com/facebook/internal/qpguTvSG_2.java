// Stands in for the Facebook SDK's utility: hashes bytes with a digest algorithm.
package com.facebook.internal;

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
}
