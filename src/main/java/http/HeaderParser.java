/*
 * Parses the whole message on every call just to return one header, so reading several headers
 * from one payload repeats the parse each time.
 */
package http;

/**
 * Reads one header from a raw HTTP-style message.
 */
public final class HeaderParser {

    /**
     * The value of the named header (name matched ignoring case), or null when it is absent.
     */
    public static String getHeaderValue(String name, byte[] payload) {
        AppTrafficInfo message = new AppTrafficInfo();
        message.parse(payload);
        return message.getHeader(name);
    }
}
