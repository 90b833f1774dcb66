// Stands in for the speed-test server the app measures against: "/ping" answers at once,
// "/download" streams bytes (the size a run or test sets) and "/upload" reads what is posted and
// answers with the byte count. It runs on 127.0.0.1; the app reaches it through the system
// property "speedtest.url". A run starts it with: java speedtestserver.SpeedTestServer PORT.
package speedtestserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedTestServer {
    public volatile long downloadSize = 8L * 1024 * 1024;
    /** Bytes received by "/upload" since the start. */
    public final AtomicLong uploadedBytes = new AtomicLong();
    private HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/ping", exchange -> reply(exchange, "pong".getBytes(StandardCharsets.US_ASCII)));
        server.createContext("/download", this::download);
        server.createContext("/upload", this::upload);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void download(HttpExchange exchange) throws IOException {
        long size = downloadSize;
        exchange.sendResponseHeaders(200, size);
        byte[] chunk = new byte[16384];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long left = size; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        } catch (IOException e) {
            // The client stopped reading: the test phase is over.
        }
    }

    private void upload(HttpExchange exchange) throws IOException {
        long count = 0;
        byte[] buffer = new byte[16384];
        try (InputStream in = exchange.getRequestBody()) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                count += n;
                uploadedBytes.addAndGet(n);
            }
        } catch (IOException e) {
            // The client cancelled the upload: what arrived is counted.
        }
        reply(exchange, String.valueOf(count).getBytes(StandardCharsets.US_ASCII));
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new SpeedTestServer().start(Integer.parseInt(args[0])));
    }
}
