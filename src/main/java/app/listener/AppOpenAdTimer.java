/*
 * Counts down how long the landing activity waits for an app open interstitial, checking the ad
 * manager on each tick. If an ad is ready with enough time left, it cancels the activity's timer,
 * marks the ad flow done and posts EventRunner code 25 to the UI thread. If time runs out,
 * onFinish posts ActionRunnable code 15 instead.
 */
package app.listener;

import android.os.CountDownTimer;

import app.remoteconfig.RemoteConfig;
import app.task2.ActionRunnable;
import app.task2.EventRunner;

import com.velvotra.core.AdManager;

import fileexplorer.activity.LandingActivity;

public final class AppOpenAdTimer extends CountDownTimer {

    public static final int STATE_IDLE = 0;

    public final LandingActivity activity;

    public AppOpenAdTimer(LandingActivity activity, long millisInFuture) {
        // Ticks every 200 ms, so readiness is polled five times a second.
        super(millisInFuture, 200);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Cancels through activity.adTimer, which is assumed to hold this timer. A finishing
        // activity ends the wait with no follow-up action.
        if (activity.isFinishing()) {
            activity.adTimer.cancel();
            return;
        }

        AdManager adManager = AdManager.getInstance();
        // Stop waiting once an ad is ready and at least the minimum duration is still left
        if (adManager.isInterstitialReady()) {
            // With the default of 2000 ms, a ready ad seen at 2400 ms left proceeds. One seen at
            // 1800 ms left is passed over, and the timer runs on to onFinish.
            long minAdDuration = RemoteConfig.getInstance().getLong(2000L, "ads", "LoadAppOpenInterstitialAdMinDuration");
            if (millisUntilFinished >= minAdDuration) {
                activity.adTimer.cancel();

                activity.isAdFlowDone = true;
                activity.runOnUiThread(new EventRunner(this, 25));
            }
        }
    }

    @Override
    public void onFinish() {
        LandingActivity.log.debug("No ad loaded");

        activity.runOnUiThread(new ActionRunnable(this, 15));
    }
}
