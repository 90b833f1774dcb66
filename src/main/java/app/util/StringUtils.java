/*
 * Formats byte counts and rates for display by dividing by 1024 up to petabytes, substitutes
 * defaults for null or empty strings, and turns text into a hex MD5 digest. formatRate simply
 * reuses formatSize, so both share its units and rounding.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Text helpers: sizes and rates for display, defaults for missing values, and a hash for names.
 */
public final class StringUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    /**
     * A byte count in the largest unit that keeps the number at 1024 or less, with the given
     * number of decimals: formatSize(1, 1536) is "1.5 KB".
     */
    public static String formatSize(int decimals, long bytes) {
        // Counts below 1024 skip formatting and show no decimals: 512 gives "512 B" whatever
        // decimals is.
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        // The unit cap stops at PB, so a value beyond 1024 PB stays in PB as a number above 1024.
        // Example: 5242880 divides twice to 5.0 with unit 2, giving "5.0 MB" for one decimal.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Uses the default locale, so the decimal separator follows the device language, for
        // example a comma under German.
        return String.format(Locale.getDefault(), "%." + decimals + "f %s", value, UNITS[unit]);
    }

    /** Bytes per second, formatted as formatSize does. */
    public static String formatRate(int decimals, long bytesPerSecond) {
        return formatSize(decimals, bytesPerSecond);
    }

    public static String nullToDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** The default also replaces an empty value. */
    public static String orDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /** The MD5 of the text in lower-case hex, for names made from it (cache files). */
    public static String hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        if (text == null) {
            return null;
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff makes negative bytes print as two hex digits instead of a
            // sign-extended value; the 16 digest bytes give 32 characters.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
