/*
 * Runs the three phases on OkHttp's threads and shares their progress through one singleton. Each
 * start method sets running, builds a call to serverUrl with the timeoutMillis call timeout, and
 * enqueues it. The ping reports through resultListener, while the transfers add to downloadedBytes
 * and uploadedBytes. Both transfers keep going while running stays true, so clearing it,
 * cancelling the stored Call or reaching the timeout ends them.
 */
package speedtestcore;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.core.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import speedresult.TestResult;

/**
 * The speed test: a ping, then a download and an upload against the test server, each counting
 * its bytes here while the screen samples them. The server is the one the system property
 * "speedtest.url" names (default http://127.0.0.1:8766): GET ping, GET download (a stream of
 * bytes), POST upload.
 */
public final class SpeedTestState {
    public static final Logger2 LOG = Logger2.forClass(SpeedTestState.class);

    /**
     * The field has to be volatile for the double-checked lock in getInstance. Without it, another
     * thread could see the reference before the object's fields are set.
     */
    public static volatile SpeedTestState instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The download loop and UploadRequestBody read this on other threads every time round;
     * volatile lets a false written elsewhere reach them at the next check.
     */
    public volatile boolean running;
    /**
     * This is OkHttp's call timeout, which covers the whole call, body included; 0 means no
     * timeout, so the transfers then run until running is cleared.
     */
    public long timeoutMillis;
    public ResultListener resultListener;
    public HexUtils downloadListener;
    public Call pingCall;
    public Call downloadCall;
    public Call uploadCall;
    public UploadRequestBody uploadBody;
    public volatile long downloadedBytes;
    public long lastSampleBytes;
    public long lastSampleTime;
    public long downloadStartTime;
    public int downloadSampleCount;
    public volatile long uploadedBytes;
    public long uploadStartTime;
    public volatile int uploadSampleCount;

    public static SpeedTestState getInstance() {
        if (instance == null) {
            synchronized (SpeedTestState.class) {
                if (instance == null) {
                    instance = new SpeedTestState();
                }
            }
        }
        return instance;
    }

    public static HttpUrl serverUrl(String path) {
        return HttpUrl.get(System.getProperty("speedtest.url", "http://127.0.0.1:8766")).resolve(path);
    }

    private OkHttpClient withTimeout(OkHttpClient client) {
        return client.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
    }

    /**
     * Times one request to the server; the listener hears the server's host and the round trip,
     * or that the server could not be reached.
     */
    public void startPingTest() {
        running = true;
        HttpUrl url = serverUrl("ping");
        // The clock starts before the call is built, so the round trip includes connecting; a new
        // OkHttpClient for each ping has no pooled connection to reuse.
        final long start = SystemClock.elapsedRealtime();
        pingCall = withTimeout(new OkHttpClient()).newCall(new Request.Builder().url(url).build());
        pingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.error("ping failed", e);
                // Copied into a local once, so a listener cleared on another thread between the
                // check and the call cannot turn into a null call.
                ResultListener listener = resultListener;
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first frees the connection; the body is never read, and only the status
                // decides the outcome.
                response.close();
                ResultListener listener = resultListener;
                if (listener == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    listener.onFailed();
                    return;
                }
                // Measured once the headers have arrived: a start of 1000 and a response at 1042
                // reports "42".
                long millis = SystemClock.elapsedRealtime() - start;
                listener.onResult(new TestResult(url.host(), String.valueOf(millis)));
            }
        });
    }

    /**
     * Reads the server's byte stream, adding each read to downloadedBytes until the call ends or
     * is cancelled.
     */
    public void startDownload(OkHttpClient client) {
        running = true;
        downloadCall = withTimeout(client).newCall(new Request.Builder().url(serverUrl("download")).build());
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.error("download ended", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A timeout or cancel during the loop makes read throw; try-with-resources still
                // closes the body.
                try (ResponseBody body = response.body()) {
                    InputStream in = body.byteStream();
                    byte[] buffer = new byte[16384];
                    int n;
                    // running is checked before each read, so clearing it stops the loop after at
                    // most one more 16 KiB read.
                    while (running && (n = in.read(buffer)) != -1) {
                        downloadedBytes += n;
                    }
                }
            }
        });
    }

    /**
     * Posts uploadBody to the server; the body counts what it writes into uploadedBytes.
     */
    public void startUpload(OkHttpClient client) {
        running = true;
        // uploadBody must be assigned before this call, because the request is built from it here.
        uploadCall = withTimeout(client).newCall(new Request.Builder().url(serverUrl("upload")).post(uploadBody).build());
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.error("upload ended", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
