/*
 * Relays interstitial show events for BackToFrontLandingActivity through the timer that owns it. A
 * successful show only logs. A failed show and a closed ad both call finishAfterAd on the
 * activity, so the screen is left whether or not the ad was seen.
 */
package app.dialog;

import androidx.annotation.Nullable;

import clean.lib.main.ui.activity.BackToFrontLandingActivity;

public final class BackToFrontAdListener implements com.velvotra.core.AdManager.AdShowCallback {
    public final BackToFrontAdTimer timer;

    public BackToFrontAdListener(BackToFrontAdTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdShowed() {
        BackToFrontLandingActivity.logger.debug("App open interstitial ad showed");
    }

    @Override
    public final void onAdFailedToShow(@Nullable String errorMessage) {
        BackToFrontLandingActivity.logger.error("Fail to show app open interstitial ad", null);
        timer.activity.finishAfterAd();
    }

    @Override
    public final void onAdClosed() {
        BackToFrontLandingActivity.logger.debug("On app open interstitial ad closed");
        timer.activity.finishAfterAd();
    }
}
