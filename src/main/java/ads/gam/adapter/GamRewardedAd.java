/*
 * Shows an already loaded rewarded ad for the mediation layer and forwards its full-screen events
 * to the mediation callback. rewardedAd and adCallback are public fields assigned outside this
 * class; the constructor stores only the load callback. showAd rejects any Context that is not an
 * Activity with code 201 through onAdFailedToShow. Otherwise it attaches the
 * FullScreenContentCallback and then calls show with the Activity and a PmWuSOdO_2 built from this
 * adapter and 15.
 */
package ads.gam.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class GamRewardedAd implements MediationRewardedAd {
    public MediationRewardedAdCallback adCallback;
    public final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback;
    public RewardedAd rewardedAd;

    public GamRewardedAd(@NonNull MediationRewardedAdConfiguration configuration,
                  @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void showAd(@NonNull Context context) {
        // Done before the cast in the show call, which would otherwise throw for a non-Activity
        // context; with no adCallback the failure is not reported at all.
        if (!(context instanceof Activity)) {
            AdError error = ButtonClickListener.createAdError(
                    201,
                    "Context must be activity when show rewarded ad"
            );
            if (adCallback != null) {
                adCallback.onAdFailedToShow(error);
            }
            return;
        }

        // Attached before show so events raised while the ad opens reach the mediation callback;
        // each forwarder does nothing while adCallback is still null.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                Log.d("$GamRewardedAd", "onAdClicked ");
                if (adCallback != null) {
                    adCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("$GamRewardedAd", "onAdDismissedFullScreenContent ");
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                Log.e("$GamRewardedAd", "onAdShowedFullScreenContent, " + error);
                if (adCallback != null) {
                    adCallback.onAdFailedToShow(error);
                }
            }

            @Override
            public void onAdImpression() {
                Log.d("$GamRewardedAd", "onAdImpression");
                if (adCallback != null) {
                    adCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("$GamRewardedAd", "onAdShowedFullScreenContent ");
                if (adCallback != null) {
                    adCallback.onAdOpened();
                }
            }
        });

        // RewardedAd.show takes the Activity plus a listener for earned rewards, and that second
        // argument is the PmWuSOdO_2 built here.
        rewardedAd.show((Activity) context, new androidx.core.view.inputmethod.PmWuSOdO_2(this, 15));
    }


}
