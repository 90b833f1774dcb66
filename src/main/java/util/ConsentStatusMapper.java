/*
 * Collects static precondition checks that throw with formatted messages, URL helpers that return
 * fallback values instead of throwing, and small string and collection utilities. The index checks
 * share badPositionMessage to word their errors, and buildBaseUrl reuses normalizePath for its
 * endpoint. The instance methods implement two interfaces: three do nothing or return null, and
 * construct returns a new empty TreeMap on each call.
 */
package util;

import android.util.Log;

import app.clean.ui.StringFormatter;
import app.text.ContentProviderUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.TreeMap;

public class ConsentStatusMapper implements app.reflect.construct.McnFSPUj_2, zOyHLBTB.nvJULBLc_2 {
    public static void checkProvidesResult(final Object result) {
        if (result == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static void checkFromToIndex(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // The message reports the first bad value: start outside [0, size], else end outside
            // it, else end below start; start=2, end=1, size=5 gives "end index (1) must not be
            // less than start index (2)".
            throw new IndexOutOfBoundsException(start >= 0 && start <= size ? end >= 0 && end <= size ? ContentProviderUtils.format("end index (%s) must not be less than start index (%s)", end, start) : badPositionMessage(end, size, "end index") : badPositionMessage(start, size, "start index"));
        }
    }

    public static String badPositionMessage(int index, int size, String desc) {
        if (index < 0) {
            return ContentProviderUtils.format("%s (%s) must not be negative", desc, index);
        } else if (size >= 0) {
            return ContentProviderUtils.format("%s (%s) must not be greater than size (%s)", desc, index, size);
        } else {
            throw new IllegalArgumentException(StringFormatter.concat("negative size: ", size));
        }
    }

    public static void checkState(final boolean expression, final String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(errorMessage);
        }
    }

    public static void checkArgument(final boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(final Object reference, final String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    public static void checkElementIndex(int index, int size) {
        // Valid indexes run from 0 to size - 1; index=5, size=5 fails with "index (5) must be less
        // than size (5)".
        if (index < 0 || index >= size) {
            if (index >= 0 && size < 0) {
                throw new IllegalArgumentException(StringFormatter.concat("negative size: ", size));
            }
            throw new IndexOutOfBoundsException(index >= 0 ? ContentProviderUtils.format("%s (%s) must be less than size (%s)", "index", index, size) : ContentProviderUtils.format("%s (%s) must not be negative", "index", index));
        }
    }

    public static void checkPositionIndex(int index, int size) {
        // Unlike checkElementIndex, index == size is accepted as the position just past the last
        // element.
        if (index >= 0 && index <= size) {
            return;
        }
        throw new IndexOutOfBoundsException(badPositionMessage(index, size, "index"));
    }

    // Returns the path (optionally with query) of a full URL, or the input prefixed with "/" otherwise
    public static String normalizePath(String url, boolean withQuery) {
        // If the URL constructor accepts the input, it counts as a full URL; any failure, such as
        // a missing scheme, sends it down the relative-path branch.
        boolean isFullUrl = true;
        try {
            new URL(url);
        } catch (Exception e) {
            isFullUrl = false;
        }
        String path = url;
        if (!isFullUrl) {
            // Relative input gains a leading slash, so "api/v1" becomes "/api/v1"; an empty string
            // comes back unchanged.
            if (path.length() > 0 && path.charAt(0) != '/') {
                path = "/" + path;
            }
            return path;
        }
        try {
            path = new URL(url).getPath();
            if (withQuery) {
                String query = new URL(url).getQuery();
                if (query != null && !query.equals("")) {
                    path = path + "?" + query;
                }
            }
            if (!path.endsWith("/")) {
                return path;
            }
            return path.substring(0, path.length() - 1);
        } catch (Exception ignored) {
            return path;
        }
    }

    public static void logError(Exception e, StringBuilder stringBuilder) {
        // The message is appended to the caller's builder, which stays changed after the call, and
        // the whole text is logged under the tag "TL".
        stringBuilder.append(e.getMessage());
        Log.e("TL", stringBuilder.toString());
    }

    public static boolean equalsNullable(String s1, String s2) {
        return s1 == s2 || (s1 != null && s1.equals(s2));
    }

    public static String interleave(String a, String b) {
        // a must be as long as b or one character longer; "ace" with "bd" yields "abcde".
        if (a.length() - b.length() < 0 || a.length() - b.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        } else {
            StringBuilder sb = new StringBuilder(a.length() + b.length());
            for (int i = 0; i < a.length(); i++) {
                sb.append(a.charAt(i));
                if (b.length() > i) {
                    sb.append(b.charAt(i));
                }
            }
            return sb.toString();
        }
    }

    public static final String buildBaseUrl(String url, String endpoint) {
        try {
            URL theUrl = new URL(url);
            return theUrl.getProtocol() + "://" + theUrl.getHost() + (theUrl.getPort() == -1 ? "" : ":" + theUrl.getPort()) + normalizePath(endpoint, true);
        } catch (Exception e) {
            return "";
        }
    }

    public static final String parseHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    public static final int parsePort(String url) {
        int port = 80;
        try {
            int parsedPort = new URL(url).getPort();
            if (parsedPort > 0) {
                port = parsedPort;
            }
        } catch (Exception e) {

        }
        return port;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String decodeBytes(byte[] ar, boolean b) {

        if (b) {
            return new String(ar, StandardCharsets.UTF_8);
        } else {
            String s;
            try {
                // Cp437 decodes the bytes when b is false; if that charset is unsupported, the
                // platform default charset is used instead.
                s = new String(ar, "Cp437");
            } catch (UnsupportedEncodingException e) {

                s = new String(ar);
            }
            return s;

        }
    }

    @Override
    public File PmWuSOdO(krKdCczG.OcRIrQdF_2 charsets) {
        return null;
    }

    @Override
    public void nvJULBLc(krKdCczG.OcRIrQdF_2 charsets, kwspgzQU.sYIOsdym entry) {

    }

    @Override
    public void clear() {

    }

    @Override
    public Object construct() {
        return new TreeMap();
    }
}
