/*
 * Receives the result of one rewarded interstitial load and writes it back into the owning
 * provider's fields.
 */
package adapter.admob;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.velvotra.core.AdManager.AdEventListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Iterator;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    /**
     * This is the owning provider, and both callbacks write straight into its public fields.
     */
    public final AdmobRewardedInterstitialAdProvider provider;

    public RewardedInterstitialLoadCallback(AdmobRewardedInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobRewardedInterstitialAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        AdmobRewardedInterstitialAdProvider provider = this.provider;
        provider.rewardedInterstitialAd = null;
        // After clearing the ad and zeroing loadStartTime, the callback hands the retry counter a
        // runnable built around this callback.
        provider.loadStartTime = 0;
        provider.retryCounter.scheduleRetry(new androidx.core.view.inputmethod.PmWuSOdO_2(this, 12));
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
        AdmobRewardedInterstitialAdProvider.LOG.debug("==> onAdLoaded");

        final AdmobRewardedInterstitialAdProvider provider = this.provider;
        provider.rewardedInterstitialAd = ad;
        // A successful load resets the retry counter, stamps loadedTime with elapsedRealtime and
        // zeroes loadStartTime.
        provider.retryCounter.reset();
        provider.loadedTime = SystemClock.elapsedRealtime();
        provider.loadStartTime = 0;

        ArrayList arrayList = provider.adListener.eventListeners;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((AdEventListener) it.next()).getClass();
            }
        }
    }
}
