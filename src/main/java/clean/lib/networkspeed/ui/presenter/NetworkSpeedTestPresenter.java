/*
 * Runs a network speed test against the shared SpeedTestState that init obtains. init must run
 * before any other method, because it creates the handler, the permission requester and the state.
 * showLoadMore sets a result listener and starts a ping. hideLoadMore clears the download counters
 * and starts a download. startUploadTest sends a 1 MiB payload under a timeout timer. Listener
 * callbacks are reposted to the main looper, and reloadData stops timers, calls and pending
 * messages.
 */
package clean.lib.networkspeed.ui.presenter;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.compose.ui.platform.gngQmHsr_2;
import androidx.work.impl.OcRIrQdF_2;

import miberia.BrowserDataView;
import miberia.BrowserLoadView;

import fileexplorer.filemanager.ds.R;

import http.HttpClientProvider;

import java.util.Arrays;

import mvp.BaseView;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import permission.PermissionRequester;

import mvp.BasePresenter2;

import speedresult.TestResult;

import speedtest.SpeedTestCountdown;
import speedtest.SpeedTestTimer;

import speedtestcore.HexUtils;
import speedtestcore.ResultListener;
import speedtestcore.SpeedTestState;
import speedtestcore.UploadRequestBody;

public class NetworkSpeedTestPresenter extends BasePresenter2 implements BrowserLoadView {
    public PermissionRequester permissionRequester;
    public SpeedTestState speedTestState;
    public Handler mainHandler;
    public SpeedTestCountdown timer;
    public SpeedTestTimer timeoutTimer;
    public boolean running = false;
    public boolean ready = false;
    public boolean connected = false;

    /**
     * Mirrors the running flag, which startUploadTest sets and reloadData clears.
     */
    @Override
    public final boolean isEmptyState() {
        return this.running;
    }

    @Override
    public final boolean hasMoreItems() {
        // True only when both flags are set, and nothing in this class sets either one.
        return this.ready && this.connected;
    }

    @Override
    public final void showLoadMore() {
        // The view may be null once detached, so the method returns without touching the state.
        BrowserDataView network = (BrowserDataView) view;
        if (network == null) {
            return;
        }
        // Each call replaces the previous listener on the state, so only the most recent one
        // receives ping results.
        this.speedTestState.resultListener = new ResultListener() {
            @Override
            public final void onResult(TestResult result) {
                NetworkSpeedTestPresenter.this.mainHandler.post(new OcRIrQdF_2(3, NetworkSpeedTestPresenter.this, result));
            }

            @Override
            public final void onFailed() {
                BrowserDataView network2 = (BrowserDataView) NetworkSpeedTestPresenter.this.view;
                if (network2 == null) {
                    return;
                }
                // A failure is posted to the main looper as well, and it is skipped if the view is
                // gone by then.
                NetworkSpeedTestPresenter.this.mainHandler.post(new androidx.appcompat.widget.whhQzVhJ_2(network2, 12));
            }
        };
        // The listener is assigned before the ping starts, so the first result already has a
        // receiver.
        this.speedTestState.startPingTest();
    }

    @Override
    public final void hideLoadMore() {
        BrowserDataView network = (BrowserDataView) view;
        if (network == null) {
            return;
        }
        this.speedTestState.downloadListener = new HexUtils() {
        };
        this.mainHandler.post(new androidx.room.nvJULBLc_2(this, 10));
        // Reset the download counters before starting a new download run
        SpeedTestState speedTestState = this.speedTestState;
        speedTestState.downloadedBytes = 0L;
        speedTestState.lastSampleBytes = 0L;
        // elapsedRealtime is monotonic, so wall-clock changes do not move this start time.
        speedTestState.downloadStartTime = SystemClock.elapsedRealtime();
        SpeedTestState speedTestState2 = this.speedTestState;
        speedTestState2.lastSampleTime = 0L;
        speedTestState2.downloadSampleCount = 0;
        // The counters are zeroed before startDownload, so bytes from an earlier run are not
        // counted in this one.
        speedTestState2.startDownload(HttpClientProvider.getClient());
    }

    @Override
    public final void reset() {
        // Timers and calls are cancelled before the byte counters are zeroed.
        reloadData();
        this.speedTestState.downloadedBytes = 0L;
        this.speedTestState.lastSampleBytes = 0L;
        // A null token removes every pending callback and message on this handler.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.permissionRequester.unregisterReceiver();
    }

    @Override
    public final boolean isSelectionMode() {
        SpeedTestState speedTestState = this.speedTestState;
        // Before init the state is null, and the method reports false.
        if (speedTestState == null) {
            return false;
        }
        return speedTestState.running;
    }

    @Override
    public final void init(BaseView view) {
        BrowserDataView network = (BrowserDataView) view;
        this.permissionRequester = new PermissionRequester(network.getContext(), R.string.title_network_speed_test);
        // The receiver is registered here, and reset unregisters it, so init and reset come in
        // pairs.
        this.permissionRequester.registerReceiver();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.speedTestState = SpeedTestState.getInstance();
        // Timeout in milliseconds
        this.speedTestState.timeoutMillis = 15000;
    }

    @Override
    public final void onRetry() {
        BrowserDataView network = (BrowserDataView) view;
        if (network == null) {
            return;
        }
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        // The view gets true only when hasPermissions accepts both location permissions.
        network.setSelectionMode(this.permissionRequester.hasPermissions(permissions));
    }

    @Override
    public final void reloadData() {
        this.running = false;
        CountDownTimer speedTestCountdown = this.timer;
        if (speedTestCountdown != null) {
            // Cancelling stops the countdown's further ticks and its finish callback.
            speedTestCountdown.cancel();
        }
        this.running = false;
        CountDownTimer speedTestTimer = this.timeoutTimer;
        if (speedTestTimer != null) {
            speedTestTimer.cancel();
        }
        SpeedTestState speedTestState = this.speedTestState;
        speedTestState.running = false;
        Call call = speedTestState.pingCall;
        if (call != null) {
            call.cancel();
        }
        Call call2 = speedTestState.uploadCall;
        if (call2 != null) {
            call2.cancel();
        }
        Call call3 = speedTestState.downloadCall;
        if (call3 != null) {
            call3.cancel();
        }
        // This clears the state's own handler, separate from mainHandler.
        speedTestState.handler.removeCallbacksAndMessages(null);
    }

    /**
     * The method is static and gets the presenter as an argument, so it reads the same view and
     * state fields as the instance methods.
     */
    public static void startUploadTest(NetworkSpeedTestPresenter presenter) {
        BrowserDataView network = (BrowserDataView) presenter.view;
        if (network == null) {
            return;
        }
        presenter.running = true;
        presenter.mainHandler.post(new gngQmHsr_2(network, 12));
        // A new timer is made on each call, but it is started only after startUpload has been
        // issued.
        presenter.timeoutTimer = new SpeedTestTimer(presenter);
        SpeedTestState speedTestState = presenter.speedTestState;
        speedTestState.uploadSampleCount = 0;
        speedTestState.uploadedBytes = 0L;
        OkHttpClient okHttpClient = HttpClientProvider.getClient();
        // 1 MiB zero-filled upload payload
        byte[] bArr = new byte[1048576];
        Arrays.fill(bArr, (byte) 0);
        long j = SystemClock.elapsedRealtime();
        // The start time is recorded just before the upload begins.
        speedTestState.uploadStartTime = j;
        speedTestState.uploadBody = new UploadRequestBody(bArr);
        speedTestState.startUpload(okHttpClient);
        presenter.timeoutTimer.start();
    }
}
