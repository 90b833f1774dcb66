/*
 * Runs a retry action on the main looper after a delay that grows with the square of the attempt
 * count, capped and jittered; reset zeroes the count and cancels queued retries.
 */
package ads.mediation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Random;

import app.core.Logger2;

/**
 * 广告加载重试辅助类
 * 提供带上限和随机抖动的延迟重试机制
 */
public final class AdRetryHelper {

    public static final Logger2 log = new Logger2("AdRetryHelper");

    /**
     * 重试操作接口
     */
    public interface RetryAction {
        void onRetry();
    }

    public final Handler handler;
    public int retryCount = 0;

    public AdRetryHelper() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 调度重试
     * @param action 要执行的的重试操作
     */
    public final void scheduleRetry(@NonNull RetryAction action) {
        // 计算延迟: min(interval * (retryCount ^ 2), 30秒) + random(0-500ms)
        long baseInterval = com.velvotra.core.AdManager.getInstance().adsConfig.retryInterval;
        // The count is read before the increment below, so with retryInterval 1000 the first seven
        // calls wait 0, 1000, 4000, 9000, 16000, 25000, then 30000 ms (36000 capped), plus jitter.
        long scaledDelay = baseInterval * ((long) retryCount * retryCount);
        long randomDelay = new Random().nextInt(500); // 0-500ms 随机延迟
        // The cap is applied before the jitter is added, so a wait can reach 30499 ms.
        long totalDelay = Math.min(scaledDelay, 30000L); // 最大30秒
        totalDelay += randomDelay;

        handler.postDelayed(() -> action.onRetry(), totalDelay);

        retryCount++;
    }

    /**
     * 重置重试计数
     */
    public final void reset() {
        retryCount = 0;
        handler.removeCallbacksAndMessages(null);
    }
}
