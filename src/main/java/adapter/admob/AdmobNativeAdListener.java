/*
 * Handles AdMob native ad events for a NativeAdProvider. Clicks, closes and impressions go to
 * every registered AdManager.AdEventListener with the placement and request ids. A load failure
 * clears the provider's ad and schedules a retry. The ids are inherited fields that the presenter
 * fills in when it shows the ad, so events that arrive before that are only logged.
 */
package adapter.admob;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdManager;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

import ads.AdFormat;
import runnables.ActionRunnable;

public final class AdmobNativeAdListener extends NativeAdProvider.LoadListener {

    public final NativeAdProvider holder;

    public AdmobNativeAdListener(NativeAdProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked() {
        NativeAdProvider.LOG.debug("==> onAdClicked");
        String placementId = this.placementId;
        // Without a placementId no listener is notified; AdmobNativeAdPresenter.showAdInternal
        // sets it on this listener.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        List<AdManager.AdEventListener> listeners = holder.config.eventListeners;
        if (!listeners.isEmpty()) {
            for (AdManager.AdEventListener listener : listeners) {
                listener.onAdClicked(AdFormat.Native, placementId, requestId);
            }
        }
    }

    @Override
    public void onAdClosed() {
        NativeAdProvider.LOG.debug("==> onAdClosed");
        String placementId = this.placementId;
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        List<AdManager.AdEventListener> listeners = holder.config.eventListeners;
        if (!listeners.isEmpty()) {
            for (AdManager.AdEventListener listener : listeners) {
                listener.onAdClosed(AdFormat.Native, placementId, requestId);
            }
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        NativeAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + error.getCode() + ", msg: " + error.getMessage(),
                null);
        // Dropping the ad and zeroing the loading start time leaves the provider holding no ad and
        // no start timestamp before the retry is queued.
        holder.nativeAd = null;
        holder.loadingStartTime = 0;

        holder.retryHelper.scheduleRetry(new ActionRunnable(this, 11));
    }

    @Override
    public void onAdImpression() {
        NativeAdProvider.LOG.debug("==> onAdImpression");
        String placementId = this.placementId;
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        List<AdManager.AdEventListener> listeners = holder.config.eventListeners;
        if (!listeners.isEmpty()) {
            for (AdManager.AdEventListener listener : listeners) {
                listener.onAdImpression(AdFormat.Native, placementId, requestId);
            }
        }
    }
}
