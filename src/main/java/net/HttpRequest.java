/*
 * Builds one request by hand on a TCP socket and parses the reply. Callers set method, path,
 * headers and content, then call send. send writes the header block in ISO-8859-1 and then the
 * body, reads until the peer closes, and splits head from body at the first blank line.
 * Content-Length and Connection are always appended after the caller's headers.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP/1.0 request sent over a plain socket; the connection closes after one reply, so the body
 * is read to the end of the stream.
 */
public final class HttpRequest {
    /**
     * Applies to the connect and to each read, so a silent server ends the call with status 0.
     */
    public static final int TIMEOUT_MS = 10000;

    public String method = "GET";
    public String path = "/";
    public final Map<String, String> headers = new LinkedHashMap<>();
    public byte[] content = new byte[0];

    /**
     * Sets the request path; without keepQuery everything from '?' on is dropped.
     */
    public final void setPath(String path, boolean keepQuery) {
        // A null or empty path becomes "/" so the request line stays valid.
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        if (!keepQuery) {
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
        }
        this.path = path;
    }

    public final void setContent(String text) {
        content = text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Sends the request to host:port. Any failure to connect or read gives a response with status 0.
     */
    public final HttpResponse send(int port, String host) {
        HttpResponse response = new HttpResponse();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            StringBuilder head = new StringBuilder();
            head.append(method).append(' ').append(path).append(" HTTP/1.0\r\n");
            head.append("HOST: ").append(host).append(':').append(port).append("\r\n");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            head.append("Content-Length: ").append(content.length).append("\r\n");
            head.append("Connection: close\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(content);
            out.flush();

            InputStream in = socket.getInputStream();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reading to end of stream works because the request asks the server to close after
            // its reply.
            while ((n = in.read(buf)) > 0) {
                all.write(buf, 0, n);
            }
            byte[] bytes = all.toByteArray();
            // Without the CRLF CRLF separator the reply is treated as empty and keeps status 0.
            int end = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            if (end < 0) {
                return response;
            }
            String[] lines = new String(bytes, 0, end, StandardCharsets.ISO_8859_1).split("\r\n");
            // The status line's second token is the code; e.g. "HTTP/1.1 200 OK" gives 200, and a
            // non-numeric code is caught as a failure.
            String[] status = lines[0].split(" ");
            if (status.length < 2) {
                return response;
            }
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                // Names are lower-cased so lookups ignore case. A later duplicate replaces an
                // earlier one, and lines with no name before the colon are skipped.
                if (colon > 0) {
                    response.headers.put(lines[i].substring(0, colon).trim().toLowerCase(),
                            lines[i].substring(colon + 1).trim());
                }
            }
            // The body is what follows the four separator bytes; e.g. 120 bytes with the separator
            // at 96 leave 120 - 96 - 4 = 20 body bytes.
            byte[] body = new byte[bytes.length - end - 4];
            System.arraycopy(bytes, end + 4, body, 0, body.length);
            response.body = body;
            // The code is parsed after the body is set; on failure the catch clears the body, so
            // the response still reads as status 0 with no body.
            response.statusCode = Integer.parseInt(status[1]);
        } catch (IOException | NumberFormatException e) {
            response.statusCode = 0;
            response.body = null;
        }
        return response;
    }

    /**
     * Returns -1 when data is shorter than pattern or holds no match.
     */
    public static int indexOf(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
