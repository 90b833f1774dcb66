/*
 * Checks for a newer virus pattern. PatternUpdater builds a PatternClient on the application
 * context, and fetchPattern downloads the server text, parses its tab-separated version header,
 * and compares the version code with the one stored in the virus_scan preferences.
 */
package updater;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.core.Logger2;
import batteryCard.BatteryCardManager;
import pattern.PatternResult;

/**
 * Fetches the newest virus pattern from the pattern server (the antivirus server's "/pattern":
 * a line "versionCode TAB versionName TAB versionDate", then the pattern).
 */
public final class PatternUpdater {
    public static final Logger2 LOGGER = Logger2.forClass(PatternUpdater.class);
    public final PatternClient client;

    public PatternUpdater(Context context) {
        // The application context is used so that the client never holds an activity.
        client = new PatternClient(context.getApplicationContext());
    }

    public static final class PatternClient {
        public final Context context;

        public PatternClient(Context context) {
            this.context = context;
        }

        /**
         * Status 0 with the server's pattern when it is newer than the stored one, 1 when it is not.
         */
        public PatternResult fetchPattern() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    BatteryCardManager.serverUrl() + "/pattern").openConnection();
            // Timeouts are in milliseconds: 7 s to connect and 10 s per read. Either one expiring
            // throws SocketTimeoutException, which is an IOException, to the caller.
            connection.setConnectTimeout(7000);
            connection.setReadTimeout(10000);
            String body;
            // An error status makes getInputStream throw an IOException, and try-with-resources
            // closes the stream even when a read fails.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // The text is decoded only after every byte is collected, so a multi-byte UTF-8
                // character split across two 8192-byte reads still decodes correctly.
                body = new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
            // With no newline, the whole body is the header and the pattern is empty.
            int newline = body.indexOf('\n');
            // For example, "42\t1.0\t100\nXYZ" gives code 42, name "1.0", date 100 and pattern
            // "XYZ". Missing trailing fields fall back to "" and 0.
            String[] version = (newline < 0 ? body : body.substring(0, newline)).split("\t");
            PatternResult result = new PatternResult();
            // An empty or non-numeric first field throws NumberFormatException, which is unchecked
            // and not an IOException.
            result.versionCode = Integer.parseInt(version[0].trim());
            result.versionName = version.length > 1 ? version[1] : "";
            result.versionDate = version.length > 2 ? Long.parseLong(version[2].trim()) : 0L;
            result.pattern = newline < 0 ? "" : body.substring(newline + 1);
            SharedPreferences preferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            // The stored code defaults to 0, so with nothing stored any positive server code
            // counts as newer, while an equal code gives status 1. The preference is only read
            // here, never written.
            result.status = result.versionCode > preferences.getInt("pattern_version_code", 0) ? 0 : 1;
            return result;
        }
    }
}
