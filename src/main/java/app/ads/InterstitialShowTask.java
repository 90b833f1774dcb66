/*
 * A delayed Runnable that takes down the waiting dialog and shows the interstitial ad for a scene,
 * telling the optional callback first.
 */
package app.ads;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velvotra.core.AdManager;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

/**
 * Shows the interstitial after the "preparing ad" dialog has been up for a while; kind 0 is the
 * one CommonUtils.showInterstitialAd posts. Nothing happens once the activity is finishing or
 * the dialog is gone.
 */
public final class InterstitialShowTask implements Runnable {
    public final FragmentActivity activity;
    public final ProgressDialogFragment dialog;
    public final String scene;
    @Nullable
    public final CommonUtils.InterstitialCallback callback;
    public final int kind;

    public InterstitialShowTask(FragmentActivity activity, ProgressDialogFragment dialog, String scene,
                                @Nullable CommonUtils.InterstitialCallback callback, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.scene = scene;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // isAdded is false once the dialog has been dismissed or removed, and a finishing activity
        // can no longer show an ad, so either one ends the step.
        if (kind != 0 || activity.isFinishing() || !dialog.isAdded()) {
            return;
        }
        // The dialog goes away before the ad is requested, so it is not left showing under the ad.
        dialog.dismissSafely(activity);
        if (callback != null) {
            // The callback hears of the start before showInterstitialAd is called.
            callback.onAdStart();
        }
        // The ad listener gets the same activity, callback and scene, so later ad events reach the
        // same caller.
        AdManager.getInstance().showInterstitialAd(activity, scene, new InterstitialAdListener(activity, callback, scene));
    }
}
