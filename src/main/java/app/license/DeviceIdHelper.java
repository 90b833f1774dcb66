/*
 * Supplies device identifiers: a blocking static lookup of the advertising id and a cached
 * Firebase app instance id, both meant for worker threads. The lazily created single instance also
 * owns a main-looper handler, and GaidCallback declares main-thread success and failure callbacks
 * for advertising-id results.
 */
package app.license;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.core.Logger2;
import app.task.LogUtil;

public final class DeviceIdHelper {

    public static final Logger2 logger = new Logger2("GoogleIdUtility");

    public static volatile DeviceIdHelper instance = null;

    /**
     * Stays null until a lookup succeeds, so a call after a failed or timed-out lookup asks
     * Firebase again.
     */
    public String userId;

    @NonNull
    public final Handler mainHandler;

    @NonNull
    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }

    public DeviceIdHelper() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @WorkerThread
    public static String fetchAdvertisingId(@NonNull Context context) {
        AdvertisingIdClient.Info idInfo = null;
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            logger.error(null, e);
        }
        return idInfo != null ? idInfo.getId() : "";
    }

    @WorkerThread
    public final String getFirebaseUserId(@NonNull Context context) {
        // When no id is cached, a completion listener is registered and the thread blocks until
        // the listener counts down the latch or the wait ends; a task finishing after the wait
        // still sets userId for the next call. An interrupt is logged and the current value,
        // possibly null, is returned.
        if (userId == null) {
            try {
                final CountDownLatch latch = new CountDownLatch(1);
                logger.debug("===> begin query firebase userid ");
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                firebaseAnalytics.getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public final void onComplete(@NonNull Task<String> task) {
                        // A failed task leaves userId unchanged, so the log shows the earlier
                        // value.
                        if (task.isSuccessful()) {
                            userId = task.getResult();
                        }
                        LogUtil.appendAndLog(new StringBuilder("firebase userid: "), userId, logger);
                        latch.countDown();
                    }
                });
                // Waits at most two seconds for the id
                latch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                logger.error(null, e);
            }
        }
        return userId;
    }

    public interface GaidCallback {
        @MainThread
        void onGaidSuccess(@NonNull String gaid, String gaidError);

        @MainThread
        void onGaidFailure(String gaidError);
    }
}
