/*
 * Holds one OkHttpClient with default settings, built when the class first loads; getClient always
 * returns that same instance.
 */
package http;

import okhttp3.OkHttpClient;

/**
 * One OkHttp client for the app's plain HTTP transfers, so they share its connection pool and
 * threads.
 */
public final class HttpClientProvider {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getClient() {
        return CLIENT;
    }
}
