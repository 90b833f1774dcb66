/*
 * Runs a 15-second countdown for a speed test presenter, posting work to the presenter's main
 * handler on each 500 ms tick and at the end. Nothing is posted while the presenter's
 * speedTestState is null.
 */
package speedtest;

import android.os.CountDownTimer;

import androidx.appcompat.widget.dxCNPHof_2;

import clean.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

public final class SpeedTestCountdown extends CountDownTimer {
    public final NetworkSpeedTestPresenter presenter;

    public SpeedTestCountdown(NetworkSpeedTestPresenter presenter) {
        // 15000 ms at 500 ms steps gives about 30 ticks before onFinish.
        super(15000L, 500L);
        this.presenter = presenter;
    }

    @Override
    public final void onFinish() {
        NetworkSpeedTestPresenter p = this.presenter;
        // Checked on every callback, so clearing speedTestState silences the timer without
        // cancelling it.
        if (p.speedTestState == null) {
            return;
        }
        p.mainHandler.post(new androidx.room.nvJULBLc_2(this, 11));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NetworkSpeedTestPresenter p = this.presenter;
        if (p.speedTestState == null) {
            return;
        }
        p.mainHandler.post(new dxCNPHof_2(this, 19));
    }
}
