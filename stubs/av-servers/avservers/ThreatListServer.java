// Stands in for the antivirus servers the app talks to: the Trustlook cloud scan ("/cloudscan"),
// the VSServer MD5 lookup and report ("/vsserver/query", "/vsserver/report") and the virus pattern
// server ("/pattern"). It runs on 127.0.0.1 and knows only the threats a run or test lists (by MD5
// or package name): a listed sample comes back as a threat, everything else as safe.
// A run starts it with: java avservers.ThreatListServer PORT LISTFILE (lines "md5-or-package<TAB>virus name").
package avservers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThreatListServer {
    public static final int THREAT_SCORE = 9;

    /** Listed MD5s (upper case) and package names, each to its virus name. */
    public final Map<String, String> threats = new ConcurrentHashMap<>();
    public volatile int patternVersionCode = 1;
    public volatile String patternVersionName = "1.0.0";
    public volatile long patternVersionDate;
    public volatile String pattern = "";
    private HttpServer server;

    public void addThreat(String md5OrPackage, String virusName) {
        threats.put(md5OrPackage.toUpperCase(java.util.Locale.US), virusName);
    }

    public void setPattern(int versionCode, String versionName, long versionDate, String pattern) {
        this.patternVersionCode = versionCode;
        this.patternVersionName = versionName;
        this.patternVersionDate = versionDate;
        this.pattern = pattern;
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cloudscan", exchange -> {
            StringBuilder out = new StringBuilder();
            for (String line : readLines(exchange)) {
                String[] parts = line.split("\t", -1);
                String name = lookUp(parts);
                out.append(parts[0]).append('\t').append(parts.length > 1 ? parts[1] : "").append('\t')
                        .append(name == null ? 0 : THREAT_SCORE).append('\t')
                        .append(name == null ? "" : name).append('\n');
            }
            reply(exchange, out.toString());
        });
        server.createContext("/vsserver/query", exchange -> {
            StringBuilder out = new StringBuilder();
            for (String md5 : readLines(exchange)) {
                String name = threats.get(md5.toUpperCase(java.util.Locale.US));
                if (name != null) {
                    out.append(md5).append('\t').append(THREAT_SCORE).append('\t').append(name).append('\n');
                }
            }
            reply(exchange, out.toString());
        });
        server.createContext("/vsserver/report", exchange -> {
            readLines(exchange);
            reply(exchange, "ok\n");
        });
        server.createContext("/pattern", exchange -> reply(exchange,
                patternVersionCode + "\t" + patternVersionName + "\t" + patternVersionDate + "\n" + pattern));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String lookUp(String[] keys) {
        for (String key : keys) {
            String name = threats.get(key.toUpperCase(java.util.Locale.US));
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    private static String[] readLines(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return body.isEmpty() ? new String[0] : body.split("\n");
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ThreatListServer server = new ThreatListServer();
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            String[] parts = line.split("\t", 2);
            if (parts.length == 2) {
                server.addThreat(parts[0], parts[1]);
            }
        }
        System.out.println(server.start(Integer.parseInt(args[0])));
    }
}
