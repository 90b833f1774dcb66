/*
 * One listener type stands in for several native-ad callbacks. They are told apart by kind, and
 * target and payload are cast differently for each kind. Only kind 0 is handled; any other kind
 * ignores the loaded ad.
 */
package adapter.admob;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native-ad callback; kind says what it does with target and payload.
 * Kind 0: the NativeAdProvider in target keeps the loaded ad with the load listener in payload,
 * until a presenter takes them.
 */
public final class LicenseServiceHost implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public LicenseServiceHost(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        if (kind == 0) {
            NativeAdProvider provider = (NativeAdProvider) target;
            NativeAdProvider.LOG.debug("==> onNativeAdLoaded");
            provider.nativeAd = nativeAd;
            provider.adListener = (NativeAdProvider.LoadListener) payload;
            // A successful load resets the retry helper and clears loadingStartTime, so the
            // provider counts as loaded rather than loading. loadedTime uses elapsedRealtime,
            // which keeps counting through deep sleep and does not move when the wall clock
            // changes.
            provider.retryHelper.reset();
            provider.loadedTime = SystemClock.elapsedRealtime();
            provider.loadingStartTime = 0;
        }
    }
}
