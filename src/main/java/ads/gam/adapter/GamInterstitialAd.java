/*
 * Shows an already loaded interstitial ad for the mediation layer and relays its full-screen
 * lifecycle events to the mediation callback. The interstitialAd and adCallback fields are public
 * and assigned outside this class; the constructor stores only the load callback. showAd needs an
 * Activity: any other Context reports a failure with code 201 and returns without touching
 * interstitialAd. Otherwise a FullScreenContentCallback is attached before show is called, so each
 * event the ad raises is forwarded.
 */
package ads.gam.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public final class GamInterstitialAd implements MediationInterstitialAd {
    public MediationInterstitialAdCallback adCallback;
    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    public GamInterstitialAd(@NonNull MediationInterstitialAdConfiguration configuration,
                      @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void showAd(@NonNull Context context) {
        // Checked before the cast in the show call, so a non-Activity context is reported through
        // the callback instead of throwing ClassCastException.
        if (!(context instanceof Activity)) {
            AdError error = ButtonClickListener.createAdError(201, "Context must be activity when show interstitial ad");
            // adCallback can still be null if the mediation layer has not assigned it yet; the
            // failure is then neither reported nor retried, and the same null check guards every
            // forwarder below.
            if (adCallback != null) {
                adCallback.onAdFailedToShow(error);
            }
            return;
        }

        // The callback has to be attached before show so that events raised while the ad opens,
        // such as onAdShowedFullScreenContent, reach the mediation callback; interstitialAd must
        // be non-null by this point.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                Log.d("$GamInterstitialAd", "onAdClicked");
                if (adCallback != null) {
                    adCallback.reportAdClicked();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("$GamInterstitialAd", "onAdDismissedFullScreenContent");
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                Log.e("$GamInterstitialAd", "onAdFailedToShowFullScreenContent " + error);
                if (adCallback != null) {
                    adCallback.onAdFailedToShow(error);
                }
            }

            @Override
            public void onAdImpression() {
                Log.d("$GamInterstitialAd", "onAdImpression");
                if (adCallback != null) {
                    adCallback.reportAdImpression();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("$GamInterstitialAd", "onAdShowedFullScreenContent");
                if (adCallback != null) {
                    adCallback.onAdOpened();
                }
            }
        });

        interstitialAd.show((Activity) context);
    }


}
