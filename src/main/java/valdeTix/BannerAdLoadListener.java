/*
 * Handles banner load results for its owning BannerAdProvider by updating that provider's retry
 * and timing state. A failure clears the load timestamp and schedules another attempt through the
 * retry policy. A success resets the retry count, records when the ad loaded and clears the load
 * timestamp.
 */
package valdeTix;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.velvotra.core.AdManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;

import app.diary.handlers.ActionDispatcher;

public final class BannerAdLoadListener extends BannerAdProvider.BaseAdListener {
    public final BannerAdProvider owner;

    public BannerAdLoadListener(BannerAdProvider owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError loadFailureInfo) {
        BannerAdProvider.LOG.error("==> onAdLoadFailed, errorCode: " + loadFailureInfo.getCode()
                + ", message: " + loadFailureInfo.getMessage()
                + ", retried: " + owner.retryPolicy.retryCount, null);
        // Cleared on failure as on success, so the timestamp does not outlive the finished
        // request.
        owner.lastLoadTime = 0;
        // The retry runs through the provider's shared retryPolicy, so its retryCount grows across
        // consecutive failures until a success resets it.
        owner.retryPolicy.scheduleRetry(new ActionDispatcher(this, 15));
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd loadedAd) {
        BannerAdProvider.LOG.debug("==> onAdLoaded, revenue: " + loadedAd.getRevenue());
        BannerAdProvider provider = owner;
        provider.retryPolicy.reset();
        // elapsedRealtime is monotonic, so the load time is not affected by changes to the wall
        // clock.
        provider.loadedTimeMs = SystemClock.elapsedRealtime();
        provider.lastLoadTime = 0;
        ArrayList<AdManager.AdEventListener> listeners = provider.callbackHost.eventListeners;
        if (!listeners.isEmpty()) {
            for (AdManager.AdEventListener listener : listeners) {
                // registered listeners must not be null
                listener.getClass();
            }
        }

    }
}
