// Stands in for the Facebook SDK's instrument report store. There is no report folder and no
// server, so there is nothing to read or send.
package reports;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

public final class ReportUtils {
    /** The folder reports are kept in; null, as none is kept. */
    public static File getReportDir() {
        return null;
    }

    public static JSONObject readReport(String filename) {
        return null;
    }

    /** Sends reports; there is no server. */
    public static void sendReports(String type, JSONArray reports, Object callback) {
    }
}
