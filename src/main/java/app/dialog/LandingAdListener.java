/*
 * Forwards interstitial show events from the ad manager to LandingActivity2 through the timer that
 * owns this listener. A successful show only logs. A failed show and a closed ad both call
 * afterShowAppOpenAd, so the landing screen moves on either way.
 */
package app.dialog;

import androidx.annotation.Nullable;

public final class LandingAdListener implements com.velvotra.core.AdManager.AdShowCallback {
    public final LandingAdTimer timer;

    public LandingAdListener(LandingAdTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdShowed() {
        LandingActivity2.LOGGER.debug("App open interstitial ad showed");
    }

    @Override
    public final void onAdFailedToShow(@Nullable String errorMessage) {
        LandingActivity2.LOGGER.error("Fail to show app open interstitial ad", null);
        this.timer.activity.afterShowAppOpenAd();
    }

    @Override
    public final void onAdClosed() {
        LandingActivity2.LOGGER.debug("On app open interstitial ad closed");
        this.timer.activity.afterShowAppOpenAd();
    }
}
