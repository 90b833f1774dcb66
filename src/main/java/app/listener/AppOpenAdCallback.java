/*
 * Receives show results for the app open interstitial ad and logs them. Closing the ad and failing
 * to show it both call afterShowAppOpenAd on the landing activity, so the launch flow goes on
 * either way.
 */
package app.listener;

import androidx.annotation.Nullable;

import com.velvotra.core.AdManager;

import fileexplorer.activity.LandingActivity;

public final class AppOpenAdCallback implements AdManager.AdShowCallback {

    public final AppOpenAdTimer timer;

    public AppOpenAdCallback(AppOpenAdTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onAdShowed() {
        LandingActivity.log.debug("App open interstitial ad showed");
    }

    @Override
    public void onAdClosed() {
        LandingActivity.log.debug("On app open interstitial ad closed");

        timer.activity.afterShowAppOpenAd();
    }

    @Override
    public void onAdFailedToShow(@Nullable String error) {
        // The error text passed in is dropped; only the fixed message is logged.
        LandingActivity.log.error("Fail to show app open interstitial ad", null);

        timer.activity.afterShowAppOpenAd();
    }
}
