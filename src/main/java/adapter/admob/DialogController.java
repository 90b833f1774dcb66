/*
 * Builds AdMob banner presenters. createBannerPresenter resolves the ad unit from AdManager's
 * shared config, creates the AdView right away and posts a ScanAndAdTask to the container. It
 * returns a presenter that wraps that same AdView, so the caller can pause, resume or destroy the
 * banner even before the posted task has run. ButtonClickListener and ConsentStatusMapper read
 * this controller's context and adConfig fields.
 */
package adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.velvotra.core.AdEventDispatcher;
import com.velvotra.core.AdManager;

import java.util.Map;

import ads.mediation.AdsConfig;
import app.core.Logger2;
import app.storage.scan.ScanAndAdTask;

/**
 * Creates AdMob banners. A scene with its own banner unit in the config uses it, others the
 * default banner unit. The banner is sized and loaded once its container has been laid out, since
 * the adaptive size needs the container's width.
 */
public final class DialogController implements AdManager.BannerAdFactory {
    public static final Logger2 logger = new Logger2("AdmobBannerAdProvider");
    public final Context context;
    public final AdEventDispatcher adConfig;

    public DialogController(Context context, AdEventDispatcher adConfig) {
        // The application context is kept rather than the activity, so the factory does not hold
        // on to a screen after it closes.
        this.context = context.getApplicationContext();
        this.adConfig = adConfig;
    }

    @Override
    public AdManager.BannerAdPresenter createBannerPresenter(Activity activity, ViewGroup bannerContainer, String adScene) {
        AdsConfig adsConfig = AdManager.getInstance().adsConfig;
        String adUnitId = adsConfig.bannerAdUnitId;
        Map<String, String> sceneUnits = adsConfig.bannerAdSceneToAdUnit;
        // A missing or empty scene entry falls back to the default unit. For example, with the map
        // holding {"home": "u1"} and default "u0", scene "home" gets u1 and "exit" gets u0.
        if (sceneUnits != null && !TextUtils.isEmpty(sceneUnits.get(adScene))) {
            adUnitId = sceneUnits.get(adScene);
        }
        logger.debug("==> createBannerPresenter, scene: " + adScene + ", adUnitId: " + adUnitId);
        AdView adView = new AdView(activity);
        // No ad unit is set on the AdView here; adUnitId travels to the posted task together with
        // the container, the scene and the activity.
        bannerContainer.post(new ScanAndAdTask(this, adView, adUnitId, bannerContainer, adScene, activity, 1));
        return new BannerPresenter(adView);
    }

    /** Passes the banner presenter's calls to the AdView. */
    public static final class BannerPresenter implements AdManager.BannerAdPresenter {
        public final AdView adView;

        public BannerPresenter(AdView adView) {
            this.adView = adView;
        }

        @Override
        public void destroy() {
            adView.destroy();
        }

        @Override
        public void pause() {
            adView.pause();
        }

        @Override
        public void resume() {
            adView.resume();
        }
    }
}
