/*
 * Parses a raw message's bytes into a trimmed first line and a map from header name to value that
 * keeps arrival order.
 */
package http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start line and headers of an HTTP-style message such as an SSDP datagram; header names are
 * kept in upper case, so lookups ignore case.
 */
public class AppTrafficInfo {
    public String startLine = "";
    public final Map<String, String> headers = new LinkedHashMap<>();

    public final void parse(byte[] payload) {
        // The bytes are decoded in the platform default charset, and lines are split on LF with an
        // optional CR before it.
        String[] lines = new String(payload).split("\r?\n");
        startLine = lines.length > 0 ? lines[0].trim() : "";
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            // colon > 0 skips lines with no colon or with an empty name; only the first colon
            // splits, so "ST: ssdp:all" gives the name ST and the value "ssdp:all".
            if (colon > 0) {
                String name = lines[i].substring(0, colon).trim().toUpperCase();
                // The first of repeated headers wins.
                if (!headers.containsKey(name)) {
                    headers.put(name, lines[i].substring(colon + 1).trim());
                }
            }
        }
    }

    public final String getHeader(String name) {
        // name must not be null.
        return headers.get(name.toUpperCase());
    }
}
