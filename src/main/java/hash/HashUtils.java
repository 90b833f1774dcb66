/*
 * Shared lowercase hexadecimal digit table; index i holds the digit for value i.
 */
package hash;

/**
 * The digits hash values are written in.
 */
public final class HashUtils {
    public static final char[] chars = "0123456789abcdef".toCharArray();

    private HashUtils() {
    }
}
