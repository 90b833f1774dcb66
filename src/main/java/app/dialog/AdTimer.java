/*
 * Waits up to the given time for the shared AdManager's app open ad, checking every 200 ms and
 * stopping early once the ad is ready. Each tick first stops polling if LandingActivity2 is
 * finishing. If the ad is ready and enough time is left, the tick cancels the activity's
 * countDownTimer, sets adLoaded and posts work to the UI thread. If time runs out first, onFinish
 * logs and posts other UI work.
 */
package app.dialog;

import android.os.CountDownTimer;

import ads.AppOpenAdConfig;
import app.core.Logger2;
import app.remoteconfig.RemoteConfig;
import com.velvotra.core.AdManager;

public final class AdTimer extends CountDownTimer {
    public final LandingActivity2 activity;

    public AdTimer(LandingActivity2 landingActivity2, long totalTimeMillis) {
        super(totalTimeMillis, 200L);
        this.activity = landingActivity2;
    }

    @Override
    public final void onFinish() {
        LandingActivity2.LOGGER.debug("No ad loaded");
        this.activity.runOnUiThread(new androidx.appcompat.widget.whhQzVhJ_2(this, 11));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        LandingActivity2 landingActivity = this.activity;
        if (landingActivity.isFinishing()) {
            this.activity.countDownTimer.cancel();
            return;
        }
        AdManager.AdController appOpenAdController = AdManager.getInstance().appOpenAdController;
        // With the default minimum of 800, an ad that is ready with 600 ms left fails the check
        // below. Polling then continues and onFinish takes over, so adLoaded stays false.
        if (appOpenAdController != null && appOpenAdController.isReady()) {
            Logger2 logger = AppOpenAdConfig.LOGGER;
            // Stop waiting once the ad is ready and the minimum load time has not yet run out
            if (millisUntilFinished >= RemoteConfig.getInstance().getLong(800L, "ads", "LoadAppOpenAdMinDuration")) {
                this.activity.countDownTimer.cancel();
                this.activity.adLoaded = true;
                this.activity.runOnUiThread(new androidx.room.gngQmHsr_2(this, 10));
            }
        }
    }
}
