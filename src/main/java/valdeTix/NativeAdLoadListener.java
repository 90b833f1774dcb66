/*
 * Receives MAX native ad load results for a NativeAdProvider and updates that provider's state. On
 * failure it clears the cached ad and the load start time, then asks the provider's retry policy
 * to schedule another attempt through a callback bound to this listener. On success it caches the
 * ad with its load time and resets the retry policy. If a NativeAdPresenter2 is waiting on the
 * shared PendingAdPresenters stack, the ad is shown there at once and a replacement load begins.
 */
package valdeTix;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.callbacks.DispatchingCallback;

import com.velvotra.core.AdManager;
import com.velvotra.core.PendingAdPresenters;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.ArrayList;
import java.util.Stack;

public final class NativeAdLoadListener extends MaxNativeAdListener {
    public final NativeAdProvider adState;

    public NativeAdLoadListener(NativeAdProvider nativeAdState) {
        this.adState = nativeAdState;
    }

    @Override
    public final void onNativeAdLoadFailed(@NonNull String str, @NonNull MaxError maxError) {
        NativeAdProvider.LOG.debug("==> onNativeAdLoadFailed, code: " + maxError.getCode() + ", msg: " + maxError.getMessage());
        NativeAdProvider nativeAdState = this.adState;
        nativeAdState.nativeAd = null;
        nativeAdState.loadStartTime = 0;
        nativeAdState.retryPolicy.scheduleRetry(new DispatchingCallback(this, 16));
    }

    @Override
    public final void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, @NonNull MaxAd maxAd) {
        AdManager.NativeAdPresenter pendingPresenter;
        NativeAdProvider.LOG.debug("==> onNativeAdLoaded, revenue: " + maxAd.getRevenue());
        NativeAdProvider nativeAdState = this.adState;
        nativeAdState.nativeAd = maxAd;
        nativeAdState.retryPolicy.reset();
        // loadedTimeMs uses elapsedRealtime, so the ad's age is measured on a clock that
        // wall-clock changes do not affect.
        nativeAdState.loadedTimeMs = SystemClock.elapsedRealtime();
        nativeAdState.loadStartTime = 0L;
        ArrayList arrayList = nativeAdState.callbackHost.eventListeners;
        if (!arrayList.isEmpty()) {
            // Listeners take no action here; each entry is only null-checked.
            for (AdManager.AdEventListener listener : (ArrayList<AdManager.AdEventListener>) arrayList) {
                listener.getClass();
            }
        }
        // Only the most recently pushed presenter is taken. An empty stack yields null, and the ad
        // then stays cached in nativeAd. A popped presenter of any other type is neither shown nor
        // pushed back.
        Stack<AdManager.NativeAdPresenter> stack = PendingAdPresenters.getInstance().presenters;
        if (stack.isEmpty()) {
            pendingPresenter = null;
        } else {
            pendingPresenter = stack.pop();
        }
        if (pendingPresenter instanceof NativeAdPresenter2) {
            NativeAdPresenter2 presenter = (NativeAdPresenter2) pendingPresenter;
            // After the ad goes to the presenter, the provider drops its references to the ad and
            // loader and starts a fresh load, so the shown ad is not handed out again.
            presenter.show(maxAd, nativeAdState.nativeAdLoader, null);
            nativeAdState.nativeAd = null;
            nativeAdState.nativeAdLoader = null;
            nativeAdState.doLoadAd();
        }
    }
}
