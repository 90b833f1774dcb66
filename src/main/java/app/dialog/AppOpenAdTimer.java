/*
 * Waits up to the given time for the shared AdManager's app open ad when
 * BackToFrontLandingActivity comes back to the front, checking every 200 ms. Each tick stops
 * polling if the activity is finishing. Once the controller is ready and enough time remains, it
 * cancels the activity's countDownTimer, sets resumeAdChecked and posts UI-thread work. When time
 * runs out, onFinish logs and posts different UI work.
 */
package app.dialog;

import android.os.CountDownTimer;

import ads.AppOpenAdConfig;
import app.core.Logger2;
import app.remoteconfig.RemoteConfig;
import clean.lib.main.ui.activity.BackToFrontLandingActivity;
import com.velvotra.core.AdManager;

public final class AppOpenAdTimer extends CountDownTimer {
    public final BackToFrontLandingActivity activity;
    public static final int DEFAULT_VALUE = 0;

    public AppOpenAdTimer(BackToFrontLandingActivity backToFrontActivity, long totalTimeMillis) {
        super(totalTimeMillis, 200L);
        this.activity = backToFrontActivity;
    }

    @Override
    public final void onFinish() {
        BackToFrontLandingActivity.logger.debug("No ad loaded");
        this.activity.runOnUiThread(new androidx.appcompat.widget.whhQzVhJ_2(this, 10));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        BackToFrontLandingActivity backToFrontActivity = this.activity;
        if (backToFrontActivity.isFinishing()) {
            this.activity.countDownTimer.cancel();
            return;
        }
        AdManager.AdController appOpenAdController = AdManager.getInstance().appOpenAdController;
        // A null controller counts as not ready. The timer keeps ticking until onFinish.
        if (appOpenAdController != null && appOpenAdController.isReady()) {
            Logger2 logger = AppOpenAdConfig.LOGGER;
            // Stop waiting once the ad is ready and the minimum load time has not yet run out
            if (millisUntilFinished >= RemoteConfig.getInstance().getLong(800L, "ads", "LoadAppOpenAdMinDuration")) {
                this.activity.countDownTimer.cancel();
                // Set before the UI-thread work is posted, so the activity's flag is already true
                // when that work runs.
                this.activity.resumeAdChecked = true;
                this.activity.runOnUiThread(new androidx.appcompat.widget.dxCNPHof_2(this, 16));
            }
        }
    }
}
