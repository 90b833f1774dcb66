/*
 * Forwards app-open ad callbacks to the landing activity reached through the timer. A failed load
 * and a closed ad both call afterShowAppOpenAd, so the activity moves on either way. A shown ad is
 * only logged.
 */
package app.listener;

import com.velvotra.core.AdManager;

import fileexplorer.activity.LandingActivity;

public final class AppOpenAdListener implements AdManager.AdCallback {

    public final AdLoadCountDownTimer timer;

    public AppOpenAdListener(AdLoadCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onAdLoadFailed() {
        LandingActivity.log.error("Fail to show app open ad", null);
        timer.activity.afterShowAppOpenAd();
    }

    @Override
    public final void onAdShowed() {
        LandingActivity.log.debug("App open ad showed");
    }

    @Override
    public final void onAdClosed() {
        LandingActivity.log.debug("on app open ad closed");
        timer.activity.afterShowAppOpenAd();
    }
}
