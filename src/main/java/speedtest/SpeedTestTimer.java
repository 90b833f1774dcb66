/*
 * Another 15-second, 500 ms countdown for the speed test presenter. It posts gngQmHsr_2 with 13 at
 * the end and nvJULBLc_2 with 13 on each tick, in both cases only while speedTestState is set.
 */
package speedtest;

import android.os.CountDownTimer;

import androidx.compose.ui.platform.gngQmHsr_2;

import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestTimer extends CountDownTimer {
    public final NetworkSpeedTestPresenter presenter;

    public SpeedTestTimer(NetworkSpeedTestPresenter presenter) {
        // About 30 ticks over 15 seconds.
        super(15000L, 500L);
        this.presenter = presenter;
    }

    @Override
    public final void onFinish() {
        NetworkSpeedTestPresenter presenter = this.presenter;
        // Checked on every callback, so a cleared state stops the posts while the countdown keeps
        // running.
        if (presenter.speedTestState == null) {
            return;
        }
        presenter.mainHandler.post(new gngQmHsr_2(this, 13));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NetworkSpeedTestPresenter presenter = this.presenter;
        if (presenter.speedTestState == null) {
            return;
        }
        presenter.mainHandler.post(new androidx.activity.nvJULBLc_2(this, 13));
    }
}
