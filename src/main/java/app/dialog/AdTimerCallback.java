/*
 * Handles app open ad events for the LandingActivity2 reached through its AdTimer. A show is only
 * logged. A failed load and a closed ad both call afterShowAppOpenAd, so both outcomes continue
 * the activity the same way.
 */
package app.dialog;

import com.velvotra.core.AdManager;

public final class AdTimerCallback implements AdManager.AdCallback {
    public final AdTimer timer;

    public AdTimerCallback(AdTimer adTimer) {
        this.timer = adTimer;
    }

    @Override
    public final void onAdShowed() {
        LandingActivity2.LOGGER.debug("App open ad showed");
    }

    @Override
    public final void onAdLoadFailed() {
        LandingActivity2.LOGGER.error("Fail to show app open ad", null);
        this.timer.activity.afterShowAppOpenAd();
    }

    @Override
    public final void onAdClosed() {
        LandingActivity2.LOGGER.debug("on app open ad closed");
        this.timer.activity.afterShowAppOpenAd();
    }
}
