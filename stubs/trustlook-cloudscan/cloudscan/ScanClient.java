// Stands in for the Trustlook cloud-scan SDK client. It posts the apps (package name and MD5, one
// per line) to the endpoint of its region and reads one result a line back; the endpoints are the
// system property "cloudscan.url" (default http://127.0.0.1:8765).
package cloudscan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.trustlook.sdk.data.PmWuSOdO_2;
import com.trustlook.sdk.data.dxCNPHof_2;
import com.trustlook.sdk.data.whhQzVhJ_2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ScanClient {
    public static final int ERROR_NETWORK = 7;

    public static String callerName;

    public int state;
    public int counter;
    public volatile boolean canceled;
    public Handler handler;
    public Context context;
    public dxCNPHof_2 region;
    public String endpoint;
    public final Map<dxCNPHof_2, String> endpoints = new EnumMap<>(dxCNPHof_2.class);
    public int connectionTimeout;
    public int socketTimeout;

    public ScanClient() {
        String url = System.getProperty("cloudscan.url", "http://127.0.0.1:8765");
        for (dxCNPHof_2 r : dxCNPHof_2.values()) {
            endpoints.put(r, url);
        }
    }

    /** Scans the apps on the calling thread, reporting to the listener as the SDK does. */
    public void scanApps(List<whhQzVhJ_2> apps, ScanListener listener) {
        state = 1;
        listener.onScanStarted();
        StringBuilder body = new StringBuilder();
        for (whhQzVhJ_2 app : apps) {
            body.append(app.nvJULBLc).append('\t').append(app.whhQzVhJ).append('\n');
        }
        List<PmWuSOdO_2> results = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/cloudscan").openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(socketTimeout);
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] parts = line.split("\t", -1);
                    if (parts.length < 4) {
                        continue;
                    }
                    PmWuSOdO_2 result = new PmWuSOdO_2();
                    result.eIjkghmW = parts[0];
                    result.hrDDUKao = parts[1];
                    result.BmhfIKLs = Integer.parseInt(parts[2]);
                    result.DIYFmBQV = parts[3];
                    result.ZKzWVDza = parts[3].split("\\.");
                    results.add(result);
                }
            }
        } catch (Exception e) {
            state = 0;
            listener.putIntString(ERROR_NETWORK, String.valueOf(e.getMessage()));
            return;
        }
        for (int i = 0; i < results.size(); i++) {
            if (canceled) {
                state = 0;
                listener.flush();
                return;
            }
            counter++;
            listener.reportTrustlookResult(i + 1, results.size(), results.get(i));
        }
        state = 0;
        listener.setItems(results);
    }

    /**
     * Scans the APK files under the roots: each is hashed and looked up like an app, keyed by its
     * path; only threats are reported.
     */
    public void scanFiles(List<String> roots, ScanListener listener) {
        List<whhQzVhJ_2> files = new ArrayList<>();
        for (String root : roots) {
            collectApks(new java.io.File(root), files, 0);
        }
        scanApps(files, new ScanListener() {
            final List<PmWuSOdO_2> threats = new ArrayList<>();

            @Override
            public void onScanStarted() {
                listener.onScanStarted();
            }

            @Override
            public void reportTrustlookResult(int index, int total, PmWuSOdO_2 result) {
                result.gFLPeaTM = files.get(index - 1).PmWuSOdO;
                if (result.BmhfIKLs > 0) {
                    threats.add(result);
                }
                listener.reportTrustlookResult(index, total, result);
            }

            @Override
            public void putIntString(int errorCode, String message) {
                listener.putIntString(errorCode, message);
            }

            @Override
            public void setItems(List<PmWuSOdO_2> items) {
                listener.setItems(threats);
            }

            @Override
            public void flush() {
                listener.flush();
            }
        });
    }

    private static void collectApks(java.io.File dir, List<whhQzVhJ_2> out, int depth) {
        java.io.File[] children = dir.listFiles();
        if (children == null || depth > 8) {
            return;
        }
        for (java.io.File child : children) {
            if (child.isDirectory()) {
                collectApks(child, out, depth + 1);
            } else if (child.getName().toLowerCase(java.util.Locale.US).endsWith(".apk")) {
                whhQzVhJ_2 file = new whhQzVhJ_2();
                file.nvJULBLc = child.getName();
                file.whhQzVhJ = md5(child);
                file.PmWuSOdO = child.getAbsolutePath();
                out.add(file);
            }
        }
    }

    private static String md5(java.io.File file) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(java.util.Locale.US, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The SDK's handler of main-thread messages. */
    public static class MainHandler extends Handler {
        public final ScanClient client;

        public MainHandler(ScanClient client, Looper looper) {
            super(looper);
            this.client = client;
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
