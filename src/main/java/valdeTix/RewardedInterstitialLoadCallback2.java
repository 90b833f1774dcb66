/*
 * Receives Google Mobile Ads rewarded interstitial load results for a RewardedInterstitialProvider
 * and updates its state. A failure clears lastLoadTime and schedules a retry through the
 * provider's retry policy. A success stores the ad, resets retries and records the time.
 */
package valdeTix;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import runnables.SwitchRunnable;

public final class RewardedInterstitialLoadCallback2 extends RewardedInterstitialAdLoadCallback {
    public final RewardedInterstitialProvider provider;

    public RewardedInterstitialLoadCallback2(RewardedInterstitialProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        RewardedInterstitialProvider.LOG.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode()
                + ", msg: " + loadAdError.getMessage()
                + ", retried: " + this.provider.retryPolicy.retryCount, null);
        // Cleared on failure as well as on success, so the timestamp ends with the request.
        this.provider.lastLoadTime = 0;
        this.provider.retryPolicy.scheduleRetry(new SwitchRunnable(this, 18));
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        RewardedInterstitialProvider.LOG.debug("==> onAdLoaded");
        this.provider.rewardedAd = rewardedInterstitialAd;
        this.provider.retryPolicy.reset();
        this.provider.lastLoadTime = 0;
        // retryDelay receives the elapsedRealtime timestamp of this load, not a duration.
        this.provider.retryDelay = SystemClock.elapsedRealtime();
    }
}
