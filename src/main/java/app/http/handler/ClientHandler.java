/*
 * Serves one socket connection of the embedded HTTP server. run reads the request line and the
 * headers, keeping the last Range header seen. It then checks the method and the path and writes
 * the status head through writeHead; for GET it also streams the requested byte span. The socket
 * is closed by try-with-resources, and the handler always removes itself from the dispatcher's
 * pendingRequests when it ends, even after an IOException. readLine, writeHead and contentType are
 * static helpers that keep no state.
 */
package app.http.handler;

import app.http.server.RequestDispatcher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Answers one connection of the embedded HTTP server: GET or HEAD of a file directly inside the
 * served folder, named by the request path, with single byte ranges for players that seek.
 */
public final class ClientHandler implements Runnable {
    public final Socket socket;
    public final File root;
    public final RequestDispatcher dispatcher;

    public ClientHandler(Socket socket, File root, RequestDispatcher dispatcher) {
        this.socket = socket;
        this.root = root;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            String range = null;
            String line;
            // Headers end at the first empty line or at the end of the stream, whichever comes
            // first.
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                if (line.regionMatches(true, 0, "Range:", 0, 6)) {
                    range = line.substring(6).trim();
                }
            }
            OutputStream out = s.getOutputStream();
            // A missing request line yields no parts, which the method check below answers with
            // 405.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
                writeHead(out, "405 Method Not Allowed", 0, null, null);
                return;
            }
            String name;
            try {
                // The query string is dropped before percent-decoding; a malformed escape such as
                // %G1 throws IllegalArgumentException and is answered with 400.
                name = URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8");
            } catch (IllegalArgumentException e) {
                writeHead(out, "400 Bad Request", 0, null, null);
                return;
            }
            // The slash search starts at index 1 so that the path's leading slash is allowed:
            // "/song.mp3" passes, while "/dir/song.mp3" is refused.
            File file = new File(root, name);
            // Only files directly in the served folder are given out.
            if (name.indexOf('/', 1) >= 0 || name.contains("..") || !file.isFile()) {
                writeHead(out, "404 Not Found", 0, null, null);
                return;
            }
            long length = file.length();
            long start = 0;
            // end is inclusive, so for an empty file it is -1 and a plain request sends a
            // zero-length body (end - start + 1 = 0).
            long end = length - 1;
            String status = "200 OK";
            String contentRange = null;
            if (range != null && range.startsWith("bytes=")) {
                String[] bounds = range.substring(6).split("-", -1);
                try {
                    // The suffix form "bytes=-500" on a 2000-byte file gives start 1500 and keeps
                    // end at 1999; the open form "bytes=100-" also keeps end at the last byte.
                    start = bounds[0].isEmpty() ? length - Long.parseLong(bounds[1]) : Long.parseLong(bounds[0]);
                    if (!bounds[0].isEmpty() && !bounds[1].isEmpty()) {
                        // An end past the file is clamped: "bytes=0-9999" on a 2000-byte file ends
                        // at 1999.
                        end = Math.min(end, Long.parseLong(bounds[1]));
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    // An unparsable range, or one with no dash such as "bytes=5", sets start to
                    // length so that the check below answers 416.
                    start = length;
                }
                // A suffix longer than the file makes start negative: "bytes=-5000" on 2000 bytes
                // gives -3000, which is refused rather than clamped.
                if (start < 0 || start >= length || start > end) {
                    writeHead(out, "416 Range Not Satisfiable", 0, null, "bytes */" + length);
                    return;
                }
                status = "206 Partial Content";
                contentRange = "bytes " + start + "-" + end + "/" + length;
            }
            // For HEAD, the same head is written, with the length a GET would send, but no body
            // follows.
            writeHead(out, status, end - start + 1, contentType(file.getName()), contentRange);
            if (parts[0].equals("GET")) {
                try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                    raf.seek(start);
                    byte[] buf = new byte[16384];
                    long left = end - start + 1;
                    int n;
                    // Each read is capped at the bytes still owed, so the body ends exactly at
                    // end; a read that returns -1 or 0 also stops the loop.
                    while (left > 0 && (n = raf.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                        out.write(buf, 0, n);
                        left -= n;
                    }
                }
            }
            out.flush();
        } catch (IOException e) {
            // The client went away; nothing more to send.
        } finally {
            dispatcher.pendingRequests.remove(this);
        }
    }

    public static void writeHead(OutputStream out, String status, long length, String type, String contentRange)
            throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        if (contentRange != null) {
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        head.append("Accept-Ranges: bytes\r\nContent-Length: ").append(length).append("\r\nConnection: close\r\n\r\n");
        // ISO-8859-1 writes each char as one byte, which matches the byte form HTTP head text
        // takes.
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
    }

    public static String contentType(String name) {
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    public static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        // Returns null only when the stream ends before any character; CR characters are dropped,
        // so CRLF and bare LF lines read the same.
        return c < 0 && line.length() == 0 ? null : line.toString();
    }
}
