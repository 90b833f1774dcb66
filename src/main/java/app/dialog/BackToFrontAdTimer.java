/*
 * Counts down while BackToFrontLandingActivity waits for an interstitial, checking every 200 ms.
 * Each tick first cancels the activity's countDownTimer if the activity is finishing. Otherwise,
 * once an ad is ready and at least LoadAppOpenInterstitialAdMinDuration (default 2000 ms) remains,
 * it cancels that timer, sets resumeAdChecked and runs a follow-up on the UI thread. If time runs
 * out first, onFinish logs "No ad loaded" and runs its own runnable on the UI thread.
 */
package app.dialog;

import android.os.CountDownTimer;

import clean.lib.main.ui.activity.BackToFrontLandingActivity;

import app.remoteconfig.RemoteConfig;

public final class BackToFrontAdTimer extends CountDownTimer {
    public static final int DEFAULT_MODE = 0;

    public final BackToFrontLandingActivity activity;

    public BackToFrontAdTimer(BackToFrontLandingActivity activity, long millisInFuture) {
        super(millisInFuture, 200);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        BackToFrontLandingActivity.logger.debug("No ad loaded");
        activity.runOnUiThread(new androidx.activity.sYIOsdym(this, 10));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            activity.countDownTimer.cancel();
            return;
        }

        if (com.velvotra.core.AdManager.getInstance().isInterstitialReady()
                && millisUntilFinished >= RemoteConfig.getInstance().getLong(2000L, "ads", "LoadAppOpenInterstitialAdMinDuration")) {
            // Interstitial ad is ready and time is enough
            activity.countDownTimer.cancel();
            activity.resumeAdChecked = true;
            activity.runOnUiThread(new androidx.room.nvJULBLc_2(this, 7));
        }
    }
}
