// Stands in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance
// Monitoring), which is not served. Network requests are not measured: the connection is handed
// back unchanged.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }

    /** Opens the URL's stream, unmeasured. */
    public static java.io.InputStream openStream(java.net.URL url) throws java.io.IOException {
        return url.openStream();
    }
}
