/*
 * Polls every 200 ms while LandingActivity2 waits for an interstitial. Each tick cancels the
 * activity's timer if the activity is finishing. Once an ad is ready with at least
 * LoadAppOpenInterstitialAdMinDuration (default 2000 ms) left, it cancels the timer, sets adLoaded
 * and runs a follow-up on the UI thread.
 */
package app.dialog;

import android.os.CountDownTimer;

import app.remoteconfig.RemoteConfig;

public final class LandingAdTimer extends CountDownTimer {
    public final LandingActivity2 activity;

    public LandingAdTimer(LandingActivity2 activity, long millisInFuture) {
        super(millisInFuture, 200);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        LandingActivity2.LOGGER.debug("No ad loaded");
        activity.runOnUiThread(new androidx.room.nvJULBLc_2(this, 8));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            activity.countDownTimer.cancel();
            return;
        }

        // Example: with 2400 ms left, a ready ad is used. With 1800 ms left it is passed over, and
        // because the remaining time only falls, onFinish runs instead.
        if (com.velvotra.core.AdManager.getInstance().isInterstitialReady()
                && millisUntilFinished >= RemoteConfig.getInstance().getLong(2000L, "ads", "LoadAppOpenInterstitialAdMinDuration")) {
            // Interstitial ad is ready and time is enough
            this.activity.countDownTimer.cancel();
            this.activity.adLoaded = true;
            this.activity.runOnUiThread(new androidx.appcompat.widget.dxCNPHof_2(this, 17));
        }
    }
}
