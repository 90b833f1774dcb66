/*
 * Forwards the paid-event value of one shown AdMob native ad to AdmobIlrdReporter. It passes the
 * container's Context, the placement and request ids captured at show time, and the presenter's
 * event dispatcher.
 */
package adapter.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.AdFormat;

public final class NativeAdPaidEventListener implements OnPaidEventListener {

    public final AdmobNativeAdPresenter presenter;
    public final ViewGroup container;
    public final NativeAd nativeAd;
    public final String placementId;
    public final String requestId;

    public NativeAdPaidEventListener(AdmobNativeAdPresenter presenter, ViewGroup container, NativeAd nativeAd,
                                     String placementId, String requestId) {
        this.presenter = presenter;
        this.container = container;
        this.nativeAd = nativeAd;
        this.placementId = placementId;
        this.requestId = requestId;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        // The ad unit id is read from the presenter's current adsConfig when the payment arrives,
        // so adsConfig must be non-null then.
        AdmobIlrdReporter.reportPaidEvent(container.getContext(), AdFormat.Native, presenter.adManager.adsConfig.nativeAdUnitId,
                nativeAd.getResponseInfo(), value, placementId, requestId, presenter.adListener2);
    }
}
