/*
 * Walks a LoadState's list of AdMob rewarded interstitial line items as a waterfall. Each failure
 * advances index and loads the next unit with the same context and request. The first success, or
 * the failure of the last item, is passed to the state's own callback. index returns to 0 on
 * either outcome, so the same LoadState can start over.
 */
package valdeTix;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final RewardedInterstitialProvider.LoadState loadState;

    public RewardedInterstitialLoadCallback(RewardedInterstitialProvider.LoadState callback) {
        this.loadState = callback;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        RewardedInterstitialProvider.LOG.error("==> [LoadRewardedInterstitialAdCallback], onRewardedInterstitialAdFailedToLoad, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        RewardedInterstitialProvider.LoadState callback = loadState;
        // With three line items, failures at indexes 0 and 1 load items 1 and 2. The failure at
        // index 2 makes index 3, which is not below the length of 3, so the chain ends and reports
        // that last error.
        int i = callback.index + 1;
        callback.index = i;
        if (i < callback.lineItems.length) {
            RewardedInterstitialProvider.LOG.debug("Load next line item, index: " + callback.index);
            // Each attempt gets a fresh callback instance, but all of them share one LoadState, so
            // index advances across the whole chain.
            RewardedInterstitialAd.load(callback.context, callback.lineItems[callback.index], callback.request, new RewardedInterstitialLoadCallback(callback));
            return;
        }
        RewardedInterstitialProvider.LOG.info("All line items tried and failed");
        callback.index = 0;
        callback.callback.onAdFailedToLoad(loadAdError);
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        RewardedInterstitialProvider.LOG.debug("==> [LoadRewardedInterstitialAdCallback], onRewardedInterstitialAdLoaded");
        RewardedInterstitialProvider.LoadState callback = loadState;
        callback.index = 0;
        callback.callback.onAdLoaded(rewardedInterstitialAd);
    }
}
