/*
 * Bridges an AdMob banner's AdListener callbacks to the app's ad event listeners, which are kept
 * in the DialogController's dispatcher. A load success or failure is only logged. An impression,
 * click or close goes out to every listener, and each listener gets the same scene string twice.
 */
package adapter.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velvotra.core.AdManager;

import ads.AdFormat;

/**
 * Listener of one AdMob banner: reports its impression, click and close to the ad event
 * listeners under the banner's scene, which is also its impression id.
 */
public final class ButtonClickListener extends AdListener {
    public final DialogController controller;
    public final String scene;

    public ButtonClickListener(DialogController controller, String scene) {
        this.controller = controller;
        this.scene = scene;
    }

    @Override
    public void onAdLoaded() {
        DialogController.logger.debug("==> onAdLoaded, scene: " + scene);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        // A failed load only goes to the log; no event listener hears about it.
        DialogController.logger.error("==> onAdFailedToLoad, errorCode: " + error.getCode() + ", msg: " + error.getMessage() + ", scene: " + scene, null);
    }

    @Override
    public void onAdImpression() {
        // The dispatcher's listener list is read when each event arrives, not when the banner is
        // created.
        for (AdManager.AdEventListener listener : controller.adConfig.eventListeners) {
            listener.onAdImpression(AdFormat.Banner, scene, scene);
        }
    }

    @Override
    public void onAdClicked() {
        for (AdManager.AdEventListener listener : controller.adConfig.eventListeners) {
            listener.onAdClicked(AdFormat.Banner, scene, scene);
        }
    }

    @Override
    public void onAdClosed() {
        for (AdManager.AdEventListener listener : controller.adConfig.eventListeners) {
            listener.onAdClosed(AdFormat.Banner, scene, scene);
        }
    }
}
