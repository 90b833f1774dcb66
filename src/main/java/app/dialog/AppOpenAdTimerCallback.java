/*
 * Forwards app open ad events to the BackToFrontLandingActivity behind an AppOpenAdTimer. A show
 * is only logged. A failed load and a closed ad both end in finishAfterAd, so the activity leaves
 * the same way whether or not the ad appeared.
 */
package app.dialog;

import clean.lib.main.ui.activity.BackToFrontLandingActivity;
import com.velvotra.core.AdManager;

public final class AppOpenAdTimerCallback implements AdManager.AdCallback {
    public final AppOpenAdTimer timer;

    public AppOpenAdTimerCallback(AppOpenAdTimer appOpenAdTimer) {
        this.timer = appOpenAdTimer;
    }

    @Override
    public final void onAdShowed() {
        BackToFrontLandingActivity.logger.debug("App open ad showed");
    }

    @Override
    public final void onAdLoadFailed() {
        // Passes null as the throwable, so only the message is logged.
        BackToFrontLandingActivity.logger.error("Fail to show app open ad", null);
        this.timer.activity.finishAfterAd();
    }

    @Override
    public final void onAdClosed() {
        BackToFrontLandingActivity.logger.debug("on app open ad closed");
        this.timer.activity.finishAfterAd();
    }
}
