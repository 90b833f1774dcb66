// Stands in for com.google.firebase.perf.network.FirebasePerfOkHttpClient (Firebase Performance
// Monitoring), which is not served. The call runs as it is; no network metrics are kept.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
