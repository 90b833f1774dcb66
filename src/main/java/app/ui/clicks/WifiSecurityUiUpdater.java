/*
 * Runs one of two UI steps on a WifiSecurityMainActivity, chosen by an action code. With 0 it
 * hands an ActionDispatcher to runAfterInterstitialAd, so that follow-up runs only after the ad
 * step. Any other value switches to the completion screen.
 */
package app.ui.clicks;

import app.clean.ui.CallbackDispatcher;
import app.diary.handlers.ActionDispatcher;

import androidx.core.content.ContextCompat;

import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import fileexplorer.filemanager.ds.R;

public final class WifiSecurityUiUpdater implements Runnable {
    public final int action;
    public final WifiSecurityMainActivity activity;

    public WifiSecurityUiUpdater(WifiSecurityMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                int i1 = WifiSecurityMainActivity.DEFAULT_STATE;
                this.activity.runAfterInterstitialAd(new ActionDispatcher(this.activity, 14));
                return;
            }
            default: {
                // The background becomes colorPrimary, and the safe container and completion view
                // are shown. A visibility of 0 is View.VISIBLE.
                this.activity.rootContainer.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.colorPrimary));
                this.activity.safeContainer.setVisibility(0);
                this.activity.completeAnimView.setVisibility(0);
                this.activity.completeAnimView.startAnimation();
                // The completion listener is attached right after the animation starts, so it
                // depends on the animation not finishing synchronously inside startAnimation().
                this.activity.completeAnimView.setTaskCompleteAnimViewListener(new CallbackDispatcher(this.activity, 12));
                return;
            }
        }
    }
}
