/*
 * Runs one of two steps of the notification clean result on TelsaRaMainActivity, chosen by
 * resultState. State 0 lets back presses through again and, unless the activity is finishing, runs
 * a DispatchingCallback with code 7 after an interstitial ad. Any other state posts
 * NotificationCleanAllEvent, swaps the clean button for the result layout, recolours the status
 * bar, shows the cleaned text, starts the completion animation and blocks back presses.
 */
package telsara.listener;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.result.ImageItem;
import app.core.Logger2;
import events.NotificationCleanAllEvent;
import app.ui.callbacks.DispatchingCallback;
import app.util.DeviceUtils;

import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;

import fileexplorer.filemanager.ds.R;

public final class MainCleanResultRunnable implements Runnable {

    /**
     * 0 selects the ad step; every other value selects the result screen.
     */
    public final int resultState;
    public final TelsaRaMainActivity mainActivity;

    public MainCleanResultRunnable(TelsaRaMainActivity mainActivity, int resultState) {
        this.resultState = resultState;
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        switch (resultState) {
            case 0:
                // Back presses are unblocked even when the activity is already finishing.
                mainActivity.backPressBlocked = false;
                if (!mainActivity.isFinishing()) {
                    mainActivity.runAfterInterstitialAd
                            (new DispatchingCallback(mainActivity, 7));
                }
                return;
            default:
                Logger2 log = TelsaRaMainActivity.log;

                // A finishing activity gets no event and no view changes, and backPressBlocked
                // keeps its old value.
                if (mainActivity.isFinishing()) {
                    return;
                }

                EventBus.getDefault().post(new NotificationCleanAllEvent());

                mainActivity.cleanAllButton.setVisibility(View.INVISIBLE);
                mainActivity.cleanResultLayout.setVisibility(View.VISIBLE);

                // Light status bar mode is turned off before the status bar takes the primary
                // colour.
                DeviceUtils.setLightStatusBarMode
                        (mainActivity.getWindow(), false);
                DeviceUtils.setStatusBarColor
                        (mainActivity.getWindow(),
                                mainActivity.getResources().getColor(R.color.colorPrimary));

                String completeText = mainActivity.getString(R.string.text_junk_is_cleaned);
                mainActivity.cleanResultTextView.setText(completeText);
                mainActivity.cleanResultTextView.setVisibility(View.VISIBLE);

                // previewHelper pairs the notification clean title with the same completion text
                // shown on screen.
                mainActivity.previewHelper = new ImageItem
                        (mainActivity.getString(R.string.title_notification_clean),
                                completeText);

                mainActivity.completeAnimView.setVisibility(View.VISIBLE);
                mainActivity.completeAnimView.startAnimation();
                // Back presses are blocked only after the completion animation has started.
                mainActivity.backPressBlocked = true;
        }
    }
}
