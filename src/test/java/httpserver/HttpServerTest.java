/*
 * Starts the HTTP server on a free local port to serve one folder, then sends requests to it with
 * HttpRequest. The test checks whole and byte-range responses, the range error, lookups outside
 * the folder or of missing files, and the behaviour once the server is stopped.
 */
package httpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import net.HttpRequest;
import net.HttpResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The renderer fetches the cast file by name, and seeks in it with byte ranges. */
public class HttpServerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void servesFilesOfItsFolderOnlyWithRanges() throws Exception {
        File dir = tmp.newFolder("videos");
        Files.write(new File(dir, "a b.mp4").toPath(), "0123456789".getBytes());
        // secret.txt sits in the parent of the served folder; the "/../" request below tries to
        // reach it.
        tmp.newFile("secret.txt");
        int port;
        // Binding port 0 picks a free port. The socket is closed before the server binds to that
        // port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        HttpServer server = new HttpServer("127.0.0.1", port, dir);
        server.start();
        try {
            HttpResponse whole = get(port, "/a%20b.mp4", null);
            assertEquals(200, whole.statusCode);
            assertArrayEquals("0123456789".getBytes(), (byte[]) whole.body);
            // The range end is inclusive, so 3-5 returns the three bytes "345".
            HttpResponse part = get(port, "/a%20b.mp4", "bytes=3-5");
            assertEquals(206, part.statusCode);
            assertEquals("bytes 3-5/10", part.headers.get("content-range"));
            assertArrayEquals("345".getBytes(), (byte[]) part.body);
            // A suffix range returns the last 3 of the 10 bytes, positions 7 to 9.
            assertArrayEquals("789".getBytes(), (byte[]) get(port, "/a%20b.mp4", "bytes=-3").body);
            // The start of 10 equals the file length, so there is nothing to serve and the answer
            // is 416.
            assertEquals(416, get(port, "/a%20b.mp4", "bytes=10-").statusCode);
            assertEquals(404, get(port, "/../secret.txt", null).statusCode);
            assertEquals(404, get(port, "/missing.mp4", null).statusCode);
        } finally {
            server.stop();
        }
        // With nothing listening any more, send returns a response whose status is 0.
        assertEquals(0, get(port, "/a%20b.mp4", null).statusCode);
    }

    static HttpResponse get(int port, String path, String range) {
        HttpRequest request = new HttpRequest();
        request.setPath(path, false);
        if (range != null) {
            request.headers.put("Range", range);
        }
        return request.send(port, "127.0.0.1");
    }
}
