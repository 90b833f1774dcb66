/*
 * Polls every 200 ms, for up to the given duration, whether the app-open ad controller has an ad
 * ready, so the landing screen can stop waiting early. When an ad is ready, it cancels the
 * activity's timer, marks the ad flow done and posts one UI task. If time runs out, onFinish posts
 * a different task.
 */
package app.listener;

import android.os.CountDownTimer;

import app.core.TaskRunner2;

import app.remoteconfig.RemoteConfig;

import app.task2.TaskRunner;

import fileexplorer.activity.LandingActivity;

public final class AdLoadCountDownTimer extends CountDownTimer {

    public static final int UNSET = 0;

    public final LandingActivity activity;

    public AdLoadCountDownTimer(LandingActivity activity, long millisInFuture) {
        super(millisInFuture, 200);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A finishing activity should not show an ad, so polling stops and nothing is posted.
        if (activity.isFinishing()) {
            activity.adTimer.cancel();
            return;
        }

        com.velvotra.core.AdManager.AppOpenAdController adController = com.velvotra.core.AdManager.getInstance().appOpenAdController;

        // The ad counts only if at least the remote-config minimum (800 ms by default) is still
        // left. For example, an ad ready with 1000 ms left proceeds, but one ready with 600 ms
        // left keeps waiting until onFinish.
        if (adController != null && adController.isReady() && millisUntilFinished >= RemoteConfig.getInstance()
                .getLong(800L, "ads", "LoadAppOpenAdMinDuration")) {
            activity.adTimer.cancel();

            activity.isAdFlowDone = true;

            activity.runOnUiThread(new TaskRunner(this, 19));
        }
    }

    @Override
    public void onFinish() {
        // CountDownTimer does not call onFinish after cancel, so this runs only when no ready ad
        // stopped the countdown.
        LandingActivity.log.debug("No ad loaded");

        activity.runOnUiThread(new TaskRunner2(this, 14));
    }
}
