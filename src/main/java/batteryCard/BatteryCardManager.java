/*
 * Client for two server paths that speak newline-separated text. queryMap sends one MD5 per line
 * and reads back tab-separated lines of MD5, score and name. shouldScan sends one tab-separated
 * row per entry and counts any reply as acceptance. Both go through post, which opens a fresh
 * connection per call and lets I/O errors reach the caller.
 */
package batteryCard;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import app.core.Logger2;
import app.model.CloudResult;
import app.model.ScanEntry;

/**
 * The VSServer client: looks MD5s up in the server's verdicts and reports what the third-party
 * scanner found. The server's address is the system property "antivirus.server.url".
 */
public final class BatteryCardManager {
    public static final Logger2 logger = Logger2.forClass(BatteryCardManager.class);
    public static volatile BatteryCardManager instance;
    public final Context context;
    public final FilterEngine filterEngine = new FilterEngine();

    public BatteryCardManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String serverUrl() {
        // Read on every request, so a property set later applies to the next call.
        return System.getProperty("antivirus.server.url", "http://127.0.0.1:8765");
    }

    public static final class FilterEngine {
        /**
         * Asks the server about the MD5s; only those it knows come back, each with its verdict.
         */
        public HashMap<String, CloudResult> queryMap(List<String> md5s) throws IOException {
            StringBuilder body = new StringBuilder();
            for (String md5 : md5s) {
                body.append(md5).append('\n');
            }
            HashMap<String, CloudResult> results = new HashMap<>();
            for (String line : post("/vsserver/query", body.toString())) {
                // The -1 limit keeps trailing empty fields, so a line of MD5, tab, score, tab
                // still gives three parts, the last one empty.
                String[] parts = line.split("\t", -1);
                if (parts.length < 3) {
                    continue;
                }
                CloudResult result = new CloudResult();
                // A non-numeric score throws NumberFormatException, which leaves queryMap as an
                // unchecked exception, not an IOException.
                result.score = Integer.parseInt(parts[1]);
                result.virusName = parts[2];
                // Keyed by the MD5 the server echoes back, so a repeated MD5 keeps the last line's
                // verdict.
                results.put(parts[0], result);
            }
            return results;
        }

        /**
         * Reports third-party results to the server, so later lookups find them; true when the
         * server took them.
         */
        public boolean shouldScan(List<ScanEntry> entries) throws IOException {
            StringBuilder body = new StringBuilder();
            for (ScanEntry entry : entries) {
                body.append(entry.packageName).append('\t').append(entry.md5).append('\t')
                        .append(entry.score).append('\t').append(entry.version).append('\t')
                        .append(entry.signature).append('\t').append(entry.virusName).append('\n');
            }
            // Any reply line at all counts as taken; an empty reply gives false.
            return !post("/vsserver/report", body.toString()).isEmpty();
        }

        private static java.util.ArrayList<String> post(String path, String body) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(10000);
            // Enabling output makes HttpURLConnection send a POST carrying the body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            java.util.ArrayList<String> lines = new java.util.ArrayList<>();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            return lines;
        }
    }
}
