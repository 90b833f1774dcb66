/*
 * Writes the outcome of an AdMob rewarded load back into the AdmobRewardedAdProvider's fields. On
 * success it stores the ad, resets the retry counter, stamps loadedTime and clears loadStartTime.
 * On failure it clears the ad and the start time and schedules doLoadAd again.
 */
package adapter.admob;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Load callback of the rewarded provider, the counterpart of the rewarded interstitial one. */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    public final AdmobRewardedAdProvider provider;

    public RewardedLoadCallback(AdmobRewardedAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobRewardedAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        // Clears the ad and the load start time so the provider is neither loaded nor loading,
        // then schedules a retry that keeps the retry count.
        provider.rewardedAd = null;
        provider.loadStartTime = 0;
        provider.retryCounter.scheduleRetry(provider::doLoadAd);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        AdmobRewardedAdProvider.LOG.debug("==> onAdLoaded");
        provider.rewardedAd = ad;
        provider.retryCounter.reset();
        // elapsedRealtime is a monotonic clock, so changes to the wall clock do not shift the
        // loaded time.
        provider.loadedTime = SystemClock.elapsedRealtime();
        // A loadStartTime of 0 means no load is in progress.
        provider.loadStartTime = 0;
    }
}
